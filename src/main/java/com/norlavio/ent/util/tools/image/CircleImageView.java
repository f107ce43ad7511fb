/*
 * Clips the normal ImageView drawing to the largest circle centred in the view, then strokes a
 * ring over its edge when a border width is set. Both border attributes are read once in the
 * constructor, and nothing changes them afterwards.
 */
package com.norlavio.ent.util.tools.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.norlavio.ent.mivoide.R;

/**
 * An ImageView showing its picture in a circle, with an optional ring (border_width, border_color).
 */
public class CircleImageView extends ImageView {

	/**
	 * Reused on every draw and reset first, so no path is allocated per frame.
	 */
	private final Path clip = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;

	public CircleImageView(Context context) {
		this(context, null);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyle, 0);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		// White when the attribute is absent; a width of 0 means no ring is drawn at all.
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		// Half the shorter side, e.g. 100 for a 200 x 300 view, so the circle always fits.
		float radius = Math.min(cx, cy);
		clip.reset();
		clip.addCircle(cx, cy, radius, Path.Direction.CW);
		// save and restore confine the clip to the picture; the ring is drawn after the clip is
		// removed.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		if (borderWidth > 0) {
			// The stroke is centred on the path, so pulling the radius in by half the width keeps
			// the whole ring inside the view, e.g. radius 100 and width 4 draw at 98.
			canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
		}
	}
}
