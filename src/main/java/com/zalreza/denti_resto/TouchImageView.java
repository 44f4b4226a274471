/*
 * Keeps its whole state as a zoom factor and the picture point at the view's middle, and rebuilds
 * the image matrix from them in fit after every change. Pinches reach zoomAt through the
 * ScaleGestureDetector; one-finger moves shift the centre point in onTouchEvent. fit also clamps
 * the centre, so afterwards the stored centre always matches what is drawn, which lets setZoom
 * copy another view's state exactly.
 */
package com.zalreza.denti_resto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose picture is zoomed with two fingers and dragged with one. The picture starts
 * fitted to the view; it can be zoomed in up to MAX_ZOOM times that and is kept from leaving a gap
 * at an edge while it is larger than the view. The listener hears of every zoom and drag.
 */
public class TouchImageView extends ImageView {

	public interface OnTouchImageViewListener {
		void onMove();
	}

	private static final float MAX_ZOOM = 5f;

	private final ScaleGestureDetector scaleDetector;
	private OnTouchImageViewListener touchImageViewListener;
	/** 1 shows the whole picture; 2 shows it twice as large. */
	private float zoom = 1f;
	/** The picture point at the middle of the view, as fractions of the picture's width and height. */
	private float centerX = 0.5f;
	private float centerY = 0.5f;
	private float lastX;
	private float lastY;
	private boolean dragging;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// MATRIX makes the view draw with the matrix that fit sets; other scale types would ignore
		// it.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						zoomAt(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
						return true;
					}
				});
	}

	public void setOnTouchImageViewListener(OnTouchImageViewListener listener) {
		touchImageViewListener = listener;
	}

	/**
	 * Takes the other view's zoom and the picture point at its middle, without telling the
	 * listener, so two views that follow each other do not call back and forth.
	 */
	public void setZoom(TouchImageView other) {
		zoom = other.zoom;
		centerX = other.centerX;
		centerY = other.centerY;
		fit();
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// scale needs a nonzero view size, which only layout gives, so the first real matrix is
		// usually set here.
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// One finger drags; while a second finger comes or goes the drag starts afresh, so the
		// picture does not jump to the finger that stays.
		if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE)
				&& event.getPointerCount() == 1) {
			if (dragging && shownWidth() > 0) {
				// A move is divided by the shown size to become a fraction of the picture: 50
				// pixels right over a picture shown 500 wide takes 0.1 off centerX, so the picture
				// follows the finger.
				centerX -= (event.getX() - lastX) / shownWidth();
				centerY -= (event.getY() - lastY) / shownHeight();
				moved();
			}
			lastX = event.getX();
			lastY = event.getY();
			dragging = true;
		} else {
			dragging = false;
		}
		return true;
	}

	/** Zooms by factor and keeps the picture point under the focus where it is. */
	private void zoomAt(float factor, float focusX, float focusY) {
		if (shownWidth() == 0) {
			return;
		}
		// Turns the focus into a picture fraction before zooming and solves for the centre
		// afterwards with the new shown width. A focus 100 pixels right of the middle at shown
		// width 1000 is centerX + 0.1; if the zoom doubles to width 2000, centerX becomes that
		// point - 0.05, so the point stays under the fingers.
		float pointX = centerX + (focusX - getWidth() / 2f) / shownWidth();
		float pointY = centerY + (focusY - getHeight() / 2f) / shownHeight();
		zoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
		centerX = pointX - (focusX - getWidth() / 2f) / shownWidth();
		centerY = pointY - (focusY - getHeight() / 2f) / shownHeight();
		moved();
	}

	private void moved() {
		fit();
		if (touchImageViewListener != null) {
			touchImageViewListener.onMove();
		}
	}

	private float scale() {
		Drawable drawable = getDrawable();
		if (drawable == null || getWidth() == 0 || getHeight() == 0) {
			return 0;
		}
		// The smaller ratio fits the whole picture inside the view at zoom 1; e.g. a 400 x 300
		// picture in an 800 x 300 view gives min(2, 1) = 1.
		return Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
				(float) getHeight() / drawable.getIntrinsicHeight()) * zoom;
	}

	private float shownWidth() {
		return getDrawable() == null ? 0 : getDrawable().getIntrinsicWidth() * scale();
	}

	private float shownHeight() {
		return getDrawable() == null ? 0 : getDrawable().getIntrinsicHeight() * scale();
	}

	/** Applies zoom and centre to the image matrix, pulling the centre back where it left a gap. */
	private void fit() {
		float scale = scale();
		if (scale == 0) {
			return;
		}
		float width = shownWidth();
		float height = shownHeight();
		float left = edge(getWidth(), width, centerX);
		float top = edge(getHeight(), height, centerY);
		// Recomputed from the clamped edge, so a centre pushed past a border is pulled back and
		// the next drag starts from what is shown.
		centerX = (getWidth() / 2f - left) / width;
		centerY = (getHeight() / 2f - top) / height;
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(left, top);
		setImageMatrix(matrix);
	}

	/**
	 * Where the picture's first edge goes along one side of the view: centred while it is no larger
	 * than the view, else with its centre point in the middle as far as no gap opens at an edge.
	 */
	private static float edge(float view, float shown, float center) {
		if (shown <= view) {
			return (view - shown) / 2;
		}
		// With view 500, shown 1000 and centre 0.1, 250 - 100 = 150 is capped at 0, so the left
		// edge sits on the view's edge; centre 0.9 gives 250 - 900 = -650, raised to -500 so the
		// right edge meets the view's right edge.
		return Math.max(view - shown, Math.min(0, view / 2 - center * shown));
	}
}
