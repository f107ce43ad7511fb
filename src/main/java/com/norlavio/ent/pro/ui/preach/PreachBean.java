/*
 * Mutable holder of one preach session, filled through setters; PreachNoticeBean extends it
 * unchanged, so notices and sessions share every field and accessor.
 */
package com.norlavio.ent.pro.ui.preach;

/**
 * 宣讲会：/ent/live_info 的一条
 */
public class PreachBean {

	private String id;
	private String cover_image_path;
	private String memo;
	private String strat_time;
	private String subject;
	private int status;
	/** 1 预告，2 直播中，3 点播 */
	private int type;
	private int room_id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCover_image_path() {
		return cover_image_path;
	}

	public void setCover_image_path(String cover_image_path) {
		this.cover_image_path = cover_image_path;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getStrat_time() {
		return strat_time;
	}

	public void setStrat_time(String strat_time) {
		this.strat_time = strat_time;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getType() {
		return type;
	}

	/**
	 * Stored unchecked: values other than the documented 1, 2 and 3 are kept as they are.
	 */
	public void setType(int type) {
		this.type = type;
	}

	public int getRoom_id() {
		return room_id;
	}

	/**
	 * room_id is an int while id is a string, so the two cannot be used in place of each other.
	 */
	public void setRoom_id(int room_id) {
		this.room_id = room_id;
	}
}
