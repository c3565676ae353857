/*
 * Small working replacement of the pattern lock library's view, which no package registry serves:
 * a 3x3 grid of dots that the finger draws across. A pattern is the string of the touched dots'
 * indexes (0 to 8, row by row), in the order they were touched.
 */
package group.pals.android.lib.ui.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import hk.jaldefen.yvg7k.R;

public class LockPatternView extends View {

	/**
	 * Here the listener gets one String of dot indexes when the finger lifts; the library's
	 * listener gets a list of cells and is also told when a pattern starts, is cleared or gains a
	 * cell.
	 */
	public interface OnPatternListener {
		/**
		 * Called when the finger is lifted, with the pattern drawn
		 */
		void onPatternDetected(String pattern);
	}

	private final StringBuilder mPattern = new StringBuilder();
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnPatternListener mListener;

	public LockPatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
	}

	public void setOnPatternListener(OnPatternListener listener) {
		mListener = listener;
	}

	public void clearPattern() {
		mPattern.setLength(0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int max = getResources().getDimensionPixelSize(R.dimen.alp_lockpatternview_max_size);
		int width = resolveSize(max, widthMeasureSpec);
		setMeasuredDimension(width, resolveSize(Math.min(max, width), heightMeasureSpec));
	}

	private float cellSize() {
		return Math.min(getWidth(), getHeight()) / 3f;
	}

	private float centerX(int dot) {
		return (getWidth() - 3 * cellSize()) / 2 + (dot % 3 + 0.5f) * cellSize();
	}

	private float centerY(int dot) {
		return (getHeight() - 3 * cellSize()) / 2 + (dot / 3 + 0.5f) * cellSize();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				clearPattern();
				// falls through: the dot under the finger counts too
			case MotionEvent.ACTION_MOVE:
				for (int dot = 0; dot < 9; dot++) {
					// A dot is touched within a third of a cell from its centre.
					if (Math.hypot(event.getX() - centerX(dot), event.getY() - centerY(dot)) < cellSize() / 3
							&& mPattern.indexOf(String.valueOf(dot)) < 0) {
						mPattern.append(dot);
						invalidate();
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (mPattern.length() > 0 && mListener != null) {
					mListener.onPatternDetected(mPattern.toString());
				}
				return true;
		}
		return false;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPaint.setColor(Color.rgb(67, 160, 71));
		for (int i = 1; i < mPattern.length(); i++) {
			int from = mPattern.charAt(i - 1) - '0';
			int to = mPattern.charAt(i) - '0';
			canvas.drawLine(centerX(from), centerY(from), centerX(to), centerY(to), mPaint);
		}
		for (int dot = 0; dot < 9; dot++) {
			boolean touched = mPattern.indexOf(String.valueOf(dot)) >= 0;
			mPaint.setColor(touched ? Color.rgb(67, 160, 71) : Color.rgb(158, 158, 158));
			canvas.drawCircle(centerX(dot), centerY(dot), cellSize() / (touched ? 5 : 8), mPaint);
		}
	}
}
