package com.norlavio.ent.pro.ui.preach;

/**
 * 宣讲会预告：/ent/live_forcast 的一条，与宣讲会同样的字段
 */
public class PreachNoticeBean extends PreachBean {
}
