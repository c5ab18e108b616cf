/*
 * Draws a custom horizontal bar in place of the normal seek bar, showing a driver's plan points as
 * a partly filled bar with a status text on the left and a points text on the right. setPlanData
 * stores the plan item and triggers a redraw. onDraw then reads the item's hex colour strings into
 * the shared Paint fields and calls setupTaxiStatus. That method builds both texts from string
 * resources with placeholders, picks a fill percentage and paints the layers in a fixed order.
 * Nothing is drawn until both a plan item and a non-empty title are set.
 */
package com.teldevik.layout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.content.ContextCompat;

import com.teldevik.R;
import com.teldevik.dataManager.sharedPreference.DriverPreferenceManager;
import com.teldevik.model.DriverPlanPointItem;

import app.core.AppState;
import app.core.Formats;

public class ExperienceSeekBar extends AppCompatSeekBar {

	private Context context;
	private String title, leftText, rightText;
	private int backgroundColor, fillColor, fillPaintColor, titleColor;
	private int textMargin, fillPercent;
	private DriverPlanPointItem planPoint;

	private Paint backgroundPaint = new Paint();
	private Paint framePaint = new Paint();
	private Paint fillPaint = new Paint();
	private Paint titlePaint = new Paint();

	public ExperienceSeekBar(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		initDimensions();
	}

	/**
	 * Paints the text onto a full-size transparent bitmap. The baseline is the height divided by
	 * two, minus half of (descent + ascent), which centres the glyphs vertically within the bar's
	 * height.
	 */
	private Bitmap createTextBitmap(int width, int height, int color, String text, Paint paint) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		paint.setColor(color);
		canvas.drawText(text, 0, height / 2.0f - ((paint.descent() + paint.ascent()) / 2.0f), paint);
		return bitmap;
	}

	private void initDimensions() {
		textMargin = getResources().getDimensionPixelSize(R.dimen.experience_seek_bar_text_margin);
	}

	private void setupBackground(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
	}

	private void setupBarFrame(Canvas canvas) {
		// The outline is inset by one pixel so the stroke is not clipped at the view edges.
		RectF rectF = new RectF(1, 1, getWidth() - 1, getHeight() - 1);
		Paint borderFramePaint = new Paint(framePaint);
		borderFramePaint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(rectF, borderFramePaint);
	}

	private void setupFillBar(Canvas canvas) {
		// The multiplication runs before the integer division, so a 300 px bar at 66 percent fills
		// 300*66/100 = 198 px.
		canvas.drawRect(0, 0, getWidth() * fillPercent/100, getHeight(), fillPaint);
	}

	private void setupLeftText(Canvas canvas) {
		if (!TextUtils.isEmpty(leftText)) {
			Paint paintTextStatus = new Paint();
			Rect bounds = new Rect();

			paintTextStatus.setTextSize(getResources().getDimensionPixelSize(R.dimen.small_text));
			paintTextStatus.getTextBounds(leftText, 0, leftText.length(), bounds);

			Bitmap textExtra = createTextBitmap(getWidth(), getHeight(), titleColor, leftText, paintTextStatus);
			// Left text uses the small text size and is offset from the left edge by textMargin.
			canvas.drawBitmap(textExtra, textMargin, 0, null);
		}
	}

	private void setupRightText(Canvas canvas) {
		if (!TextUtils.isEmpty(rightText)) {
			Paint paintTextStatus = new Paint();
			Rect bounds = new Rect();

			paintTextStatus.setTextSize(getResources().getDimensionPixelSize(R.dimen.normal_text));
			paintTextStatus.getTextBounds(rightText, 0, rightText.length(), bounds);
			int textStatusWidth = bounds.width();

			Bitmap textExtra = createTextBitmap(getWidth(), getHeight(), titleColor, rightText, paintTextStatus);
			// The right text is placed so that its measured width plus two margins ends at the
			// right edge; for example, width 300, text 60 and margin 8 give x = 224.
			canvas.drawBitmap(textExtra, getWidth() - textStatusWidth - 2*textMargin, 0, null);
		}
	}

	private void setupTaxiStatus(Canvas canvas) {
		// A point value of -1 has its own texts and fill, separate from the zero-and-up ranges
		// below.
		int point = planPoint.getPoint();
		if (AppState.getInstance().getAppData() != null &&
				AppState.getInstance().getAppData().getDriverPlan() != null &&
				AppState.getInstance().getAppData().getDriverPlan().getQuota_to() != null) {
			// The text with a deadline is used only when the app data, its driver plan and the
			// plan's quota date are all present; otherwise the variant without a date is used.
			leftText = context.getString(R.string.experience_seek_bar_taxi_status_left_1);
			leftText = leftText.replace("@@driver_id@@", DriverPreferenceManager.getInstance().getDriverItem().getId());
			leftText = leftText.replace("@@time@@", Formats.dateFormat.format(AppState.getInstance().getAppData().getDriverPlan().getQuota_to()));
		} else {
			leftText = context.getString(R.string.experience_seek_bar_taxi_status_left_2);
			leftText = leftText.replace("@@driver_id@@", DriverPreferenceManager.getInstance().getDriverItem().getId());
		}
		if (point == -1) {
			rightText = getResources().getString(R.string.experience_seek_bar_taxi_status_right_1);
		} else {
			rightText = getResources().getString(R.string.experience_seek_bar_taxi_status_right_2).replace("@@number@@", String.valueOf(point));
		}
		// Points map to three steps: 0 gives 0 percent, 1 to 50 give 33, 51 to 80 give 66, above
		// 80 and -1 give 100. For example, 65 points fill 66 percent.
		if (point == -1) {
			fillPercent = 100;
		} else if (point == 0) {
			fillPercent = 0;
		} else if (point <= 50) {
			fillPercent = 33;
		} else if (point <= 80) {
			fillPercent = 66;
		} else {
			fillPercent = 100;
		}

		// The layers are drawn from bottom to top, so the frame ends up over the fill and the
		// texts.
		setupBackground(canvas);
		setupFillBar(canvas);
		setupLeftText(canvas);
		setupRightText(canvas);
		setupBarFrame(canvas);
	}

	/**
	 * invalidate schedules onDraw, which reads both values; the title only decides whether
	 * anything is drawn and is not painted itself.
	 */
	public void setPlanData(String title, DriverPlanPointItem planPoint) {
		this.title = title;
		this.planPoint = planPoint;
		invalidate();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas) {
		if (planPoint != null && !TextUtils.isEmpty(title)) {
			try {
				// Empty colour strings fall back to resource colours; an unparseable string is
				// logged and leaves the previous paint colour in place.
				if (!TextUtils.isEmpty(planPoint.getBar_background_color())) {
					backgroundColor = Color.parseColor(planPoint.getBar_background_color());
				} else {
					backgroundColor = ContextCompat.getColor(context, R.color.white);
				}
				backgroundPaint.setColor(backgroundColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The frame and the fill take the same colour string.
				fillColor = Color.parseColor(planPoint.getBar_fill_color());
				framePaint.setColor(fillColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				fillPaintColor = Color.parseColor(planPoint.getBar_fill_color());
				fillPaint.setColor(fillPaintColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (!TextUtils.isEmpty(planPoint.getBar_title_color())) {
					titleColor = Color.parseColor(planPoint.getBar_title_color());
				} else {
					titleColor = ContextCompat.getColor(context, R.color.normal_text_color);
				}
				titlePaint.setColor(titleColor);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setupTaxiStatus(canvas);
		}
	}
}
