/*
 * Draws a custom progress strip for a driver's plan points in place of the stock seek bar: a
 * background, a filled bar, a left caption, a right caption and a frame. setPointData stores a
 * status code and a point item and requests a redraw. onDraw then reads the colours from the item
 * and dispatches to the red or green status routine by that code. Each status routine builds both
 * captions from string templates and works out barPercent with its own minimum and maximum. It
 * then paints the layers in a fixed order so that the frame ends up on top.
 */
package com.raldeza.layout;

import android.annotation.SuppressLint;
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

import com.raldeza.R;
import com.raldeza.dataManager.sharedPreference.SharedPreferenceManager;
import com.raldeza.model.DriverPlanPointItem;

import v1.AppManager;
import v1.GsonHolder;

public class ExperienceSeekBar extends AppCompatSeekBar {
    private Context context;
    private AttributeSet attrs;

    private Paint backgroundPaint = new Paint();
    private Paint framePaint = new Paint();
    private Paint barPaint = new Paint();
    private Paint titlePaint = new Paint();

    private int backgroundColor;
    private int frameColor;
    private int barColor;
    private int titleColor;

    private String statusType;
    private DriverPlanPointItem pointItem;

    private String leftText;
    private String rightText;

    /**
     * Horizontal caption inset in pixels, read once in the constructor; the right caption
     * subtracts it twice.
     */
    private int textPadding;

    /**
     * Fill level in whole percent, recomputed on every draw by the status routine before the bar
     * is painted.
     */
    private int barPercent;

    private int minPercent;
    private int maxPercent;

    @SuppressLint("RestrictedApi")
    public ExperienceSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initDimensions();
    }

    /**
     * Renders the text into a bitmap the size of the whole view, starting at x 0 and vertically
     * centred, so callers position the caption only by the x offset at which they draw the bitmap.
     */
    private Bitmap createTextBitmap(int wid, int hei, int newFontColor, String stringText, Paint paint) {
        Bitmap mutableBitmap = Bitmap.createBitmap(wid, hei, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mutableBitmap);
        paint.setColor(newFontColor);
        // text 가 가운데 위치하도록 아래 코드 사용.
        float h = paint.descent() + paint.ascent();
        float middle = hei / 2f;
        // ascent is negative, so subtracting half of descent plus ascent from the middle lowers
        // the baseline enough to centre the glyphs. For example, a height of 60, an ascent of -20
        // and a descent of 5 give h = -15 and a baseline of 37.5.
        float y = middle - h / 2;
        canvas.drawText(stringText, 0, y, paint);

        return mutableBitmap;
    }

    private void initDimensions() {
        textPadding = getResources().getDimensionPixelSize(R.dimen.dimen_24);
    }

    private void setupBackground(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
    }

    private void setupBarFrame(Canvas canvas) {
        // The rectangle is inset by one pixel so the stroke is not cut off at the view's edges,
        // and a copy of the paint is stroked so that framePaint keeps its own style.
        RectF frameRect = new RectF(1f, 1f, getWidth() - 1f, getHeight() - 1f);
        Paint frameForDraw = new Paint(framePaint);
        frameForDraw.setStyle(Paint.Style.STROKE);
        canvas.drawRect(frameRect, frameForDraw);
    }

    private void setupGreenTaxiBar(Canvas canvas) {
        // Uses the full width; for example, 400 px at 25 percent fills 100 px.
        int barWidth = getWidth() * barPercent / 100;
        canvas.drawRect(0, 0, barWidth, getHeight(), barPaint);
    }

    private void setupGreenTaxiStatus(Canvas canvas) {
        double point_now = pointItem.getPoint_now();
        double point_total = pointItem.getPoint_total();
        // Green allows the bar to run from 5 percent up to the full 100 percent.
        minPercent = 5;
        maxPercent = 100;
        // The left caption names the stored driver's id and, when the plan has a quota end, that
        // end date formatted with GsonHolder.dateFormat; without a quota end a shorter template is
        // used.
        if (AppManager.getInstance().getDriverInfo() != null && AppManager.getInstance().getDriverInfo().getDriverPlan() != null && AppManager.getInstance().getDriverInfo().getDriverPlan().getQuota_to() != null) {
            leftText = context.getString(R.string.experience_infinite_quota_contents);
            leftText = leftText.replace("@@driver_id@@", SharedPreferenceManager.getInstance().getDriver().getId());
            leftText = leftText.replace("@@time@@", GsonHolder.dateFormat.format(AppManager.getInstance().getDriverInfo().getDriverPlan().getQuota_to()));
        } else {
            leftText = context.getString(R.string.experience_infinite_contents);
            leftText = leftText.replace("@@driver_id@@", SharedPreferenceManager.getInstance().getDriver().getId());
        }
        // Both points at -1 act as a no-data marker: the right caption becomes the error message
        // and the bar drops to its minimum.
        if (point_now == -1 && point_total == -1) {
            rightText = getResources().getString(R.string.experience_infinite_error_message);
        } else {
            rightText = getResources().getString(R.string.experience_green_text_title);
            rightText = rightText.replace("@@number@@", String.valueOf(Math.round(point_now)));
        }
        if (point_now == 0 || (point_now == -1 && point_total == -1)) {
            barPercent = minPercent;
        } else if (point_now >= point_total) {
            barPercent = maxPercent;
        } else {
            // For example, 30 of 120 points gives 25, while 2 of 100 gives 2, which is raised to
            // the 5 percent floor so that a sliver always shows.
            barPercent = (int) Math.round((point_now / point_total) * 100);
            if (barPercent > 100) {
                barPercent = maxPercent;
            } else if (barPercent <= minPercent) {
                barPercent = minPercent;
            }
        }

        // Paint order matters: the background goes first, then the bar, then both captions, and
        // the frame last so it is drawn over everything else.
        setupBackground(canvas);
        setupGreenTaxiBar(canvas);
        setupLeftText(canvas);
        setupRightText(canvas);
        setupBarFrame(canvas);
    }

    private void setupLeftText(Canvas canvas) {
        if (!TextUtils.isEmpty(leftText)) {
            Paint textPaint = new Paint();
            Rect bounds = new Rect();
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_10));
            textPaint.getTextBounds(leftText, 0, leftText.length(), bounds);
            int posY = 0;
            Bitmap textBitmap = createTextBitmap(getWidth(), getHeight(), titleColor, leftText, textPaint);
            // The text bitmap spans the full view and its text begins at the bitmap's left edge,
            // so shifting it by textPadding puts the caption textPadding pixels from the left.
            canvas.drawBitmap(textBitmap, textPadding, posY, null);
        }
    }

    private void setupRedTaxiBar(Canvas canvas) {
        // The red bar scales within 95 percent of the width. For example, at 400 px wide and 75
        // percent, 400*95/100 = 380 and 380*75/100 = 285 px; at the 90 percent cap it is 342 px.
        int barWidth = getWidth() * 95 / 100 * barPercent / 100;
        canvas.drawRect(0, 0, barWidth, getHeight(), barPaint);
    }

    private void setupRedTaxiStatus(Canvas canvas) {
        double point_now = pointItem.getPoint_now();
        double point_total = pointItem.getPoint_total();
        // Progress here is measured against one less than the reported step, not against
        // point_total.
        int step = (pointItem.getStep() - 1);
        minPercent = 5;
        // Red caps the bar at 90 percent, which together with the 95 percent width scale means the
        // bar never covers more than 85.5 percent of the width.
        maxPercent = 90;
        if (AppManager.getInstance().getDriverInfo() != null && AppManager.getInstance().getDriverInfo().getDriverPlan() != null && AppManager.getInstance().getDriverInfo().getDriverPlan().getQuota_to() != null) {
            leftText = context.getString(R.string.experience_infinite_quota_contents);
            leftText = leftText.replace("@@driver_id@@", SharedPreferenceManager.getInstance().getDriver().getId());
            leftText = leftText.replace("@@time@@", GsonHolder.dateFormat.format(AppManager.getInstance().getDriverInfo().getDriverPlan().getQuota_to()));
        } else {
            leftText = context.getString(R.string.experience_infinite_contents);
            leftText = leftText.replace("@@driver_id@@", SharedPreferenceManager.getInstance().getDriver().getId());
        }
        // Only point_total decides the error case here, and the caption shows point_total
        // truncated to an int rather than the current points.
        if (pointItem.getPoint_total() == -1) {
            rightText = getResources().getString(R.string.experience_infinite_error_message);
        } else {
            rightText = getResources().getString(R.string.experience_red_text_title);
            rightText = rightText.replace("@@number@@", String.valueOf((int) point_total));
        }
        if (point_now == 0 && step == 0) {
            barPercent = minPercent;
        } else {
            // For example, a reported step of 5 gives step 4, and 3 points gives round(3/4*100) =
            // 75, which lies inside the 5 to 90 clamp below.
            int percent = (int) Math.round((point_now / step) * 100);
            barPercent = percent;
        }
        if (barPercent <= minPercent) {
            barPercent = minPercent;
        } else if (barPercent >= maxPercent) {
            barPercent = maxPercent;
        }
        setupBackground(canvas);
        setupRedTaxiBar(canvas);
        setupLeftText(canvas);
        setupRightText(canvas);
        setupBarFrame(canvas);
    }

    private void setupRightText(Canvas canvas) {
        if (!TextUtils.isEmpty(rightText)) {
            Paint textPaint = new Paint();
            Rect bounds = new Rect();
            textPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_12));
            textPaint.getTextBounds(rightText, 0, rightText.length(), bounds);
            int rightTextWidth = bounds.width();
            int posY = 0;
            Bitmap textBitmap = createTextBitmap(getWidth(), getHeight(), titleColor, rightText, textPaint);
            // Places the caption so its text ends two paddings from the right edge; for example, a
            // width of 400, text 80 px wide and a padding of 24 give x = 272.
            int posX = getWidth() - rightTextWidth - (textPadding * 2);
            canvas.drawBitmap(textBitmap, posX, posY, null);
        }
    }

    /**
     * Only stores the inputs and requests a redraw; all percentages and captions are computed
     * later inside onDraw.
     */
    public void setPointData(String statusType, DriverPlanPointItem pointItem) {
        this.statusType = statusType;
        this.pointItem = pointItem;
        invalidate();
    }

    @SuppressLint({"NewApi", "CanvasSize"})
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // super.onDraw is never called, so nothing of the stock seek bar is painted; with no item
        // or no status, nothing is drawn at all.
        if (pointItem == null || TextUtils.isEmpty(statusType))
            return;
        try {
            // Each colour is parsed in its own try block, so a bad value in one leaves only that
            // paint at its previous colour while the others still update. Background and title
            // fall back to white and transparent when empty; frame and bar have no fallback.
            if (!TextUtils.isEmpty(pointItem.getColor_background())) {
                backgroundColor = Color.parseColor(pointItem.getColor_background());
            } else {
                backgroundColor = ContextCompat.getColor(context, R.color.whiteColor);
            }
            backgroundPaint.setColor(backgroundColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            frameColor = Color.parseColor(pointItem.getColor_frame());
            framePaint.setColor(frameColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            barColor = Color.parseColor(pointItem.getColor_bar());
            barPaint.setColor(barColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!TextUtils.isEmpty(pointItem.getColor_title())) {
                titleColor = Color.parseColor(pointItem.getColor_title());
            } else {
                titleColor = ContextCompat.getColor(context, R.color.transparent);
            }
            titlePaint.setColor(titleColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Status "1" draws the red layout and "2" the green one; any other value leaves the canvas
        // untouched.
        if (statusType.equals("1"))
            setupRedTaxiStatus(canvas);
        if (statusType.equals("2"))
            setupGreenTaxiStatus(canvas);
    }
}
