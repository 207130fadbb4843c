/*
 * Draws a distance scale bar over a Google Map by converting a bar of fixed on-screen length into
 * ground distance through the map's projection and labelling it in metric, imperial or nautical
 * units. configure supplies the map and sets the bar length to half an inch of pixels from the
 * display metrics; until it runs, onDraw draws nothing. Each draw projects the bar's two ends
 * around the view's centre to coordinates, measures the distance between them with
 * Location.distanceTo, formats a label, and paints the bar and text in black near the top-left
 * corner.
 */
package ru.gs.sscclient.fragments.prefs.maps;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.model.LatLng;

import ru.gs.sscclient.MyApp;
import ru.gs.sscclient.mymodels.utils.Utils;

import timber.log.Timber;

public class ScaleBar extends ImageView
{
/**
 * Set only by configure; while null, onDraw returns without drawing.
 */
private GoogleMap mMap;

    /**
     * Unit flags; imperial is checked before nautical, and with both false the label is metric.
     */
    boolean mIsImperial = false;
    boolean mIsNautical = false;
    /**
     * Each orientation flag also decides whether the other bar gets an end tick: a bar drawn alone
     * gets a tick at the corner where the two bars would otherwise meet.
     */
    boolean mIsLatitudeBar = true; //Горизонтально
    boolean mIsLongitudeBar = true; //Вертикально

    /**
     * Distance of the bars and label from the view's top-left corner.
     */
    float mXOffset = Utils.convertDpToPixels(5, MyApp.context);
    float mYOffset = Utils.convertDpToPixels(5, MyApp.context);

    /**
     * Used both as the paint's stroke width and as the thickness of each drawn rectangle.
     */
    float mLineWidth = Utils.convertDpToPixels(2, MyApp.context);
    int mTextSize = Utils.convertDpToPixels(12, MyApp.context);

    /**
     * Bar lengths in pixels, half the display's pixels per inch on each axis; e.g. an xdpi of 320
     * gives 160.
     */
    float mXdpi;
    float mYdpi;

public ScaleBar(Context context)
{
    super(context);
}
public ScaleBar(Context context, AttributeSet attrs){super(context, attrs);}

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public ScaleBar(Context context, AttributeSet attrs, int defStyle)
{
    super(context, attrs, defStyle);
    setWillNotDraw(false);
}

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public ScaleBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
{
    super(context, attrs, defStyleAttr, defStyleRes);
    setWillNotDraw(false);
}

/**
 * Sets the map and bar lengths at once, so the view can draw right away.
 */
public ScaleBar(Context context, GoogleMap map)
{
    super(context);
    setWillNotDraw(false);
    configure(context, map);
}

/**
 * Can be called again to switch maps or pick up new display metrics; it does not request a redraw.
 */
public void configure(Context ctx, GoogleMap map)
{
    mMap = map;
    mXdpi = ctx.getResources().getDisplayMetrics().xdpi;
    mXdpi = mXdpi/2;
    mYdpi = ctx.getResources().getDisplayMetrics().ydpi;
    mYdpi = mYdpi/2;
}

    @Override
    public void onDraw(Canvas canvas)
    {
        Timber.tag("xmap").i("onDraw()");
        if (mMap == null)
        {
            return;
        }
        // save and restore undo any canvas transform made while drawing, such as the rotation in
        // drawYMetric.
        canvas.save();
        drawScaleBarPicture(canvas);
        canvas.restore();
    }

    private void drawScaleBarPicture(Canvas canvas)
    {
        // Skips drawing while the map has no projection.
        if(mMap.getProjection() == null)
        {
            return;
        }

        Paint geoPaint = new Paint();
        geoPaint.setColor(0xFF000000);
        geoPaint.setAntiAlias(true);
        geoPaint.setStrokeWidth(mLineWidth);

        Paint textPaint = new Paint();
        textPaint.setColor(0xFF000000);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(mTextSize);

        // Only the horizontal bar is drawn from here.
        drawXMetric(canvas, textPaint, geoPaint);
    }

    private void drawXMetric(Canvas canvas, Paint textPaint, Paint paint)
    {
        Projection projection = mMap.getProjection();
        if (projection != null)
        {
            // The two sample points sit mXdpi/2 on either side of the view centre on its middle
            // row, so the measured span is mXdpi pixels, the same length as the bar drawn below;
            // e.g. width 1080 and mXdpi 160 give x = 460 and 620.
            LatLng from = projection.fromScreenLocation(new Point((int) (getWidth() / 2 - mXdpi / 2), getHeight() / 2));
            LatLng to = projection.fromScreenLocation(new Point((int)(getWidth() / 2 + mXdpi /2), getHeight() / 2));
            Location startLocation = new Location("gps");
            Location endLocation = new Location("gps");
            startLocation.setLatitude(from.latitude);
            endLocation.setLatitude(to.latitude);
            startLocation.setLongitude(from.longitude);
            endLocation.setLongitude(to.longitude);
            float distanceInMeters = startLocation.distanceTo(endLocation); // mXdpi -> metersXdpi конвертируемся по distanceTo

            if (mIsLatitudeBar)
            {
                String scaleBarText = scaleBarLengthText(distanceInMeters, mIsImperial, mIsNautical);

                Rect textBounds = new Rect();
                textPaint.getTextBounds(scaleBarText, 0, scaleBarText.length(), textBounds);
                // delta is a fifth of the text height and serves as the gap between bar and label;
                // e.g. 30 px text gives 6.
                int delta = (int) (textBounds.height() / 5);

                // The bar runs mXdpi pixels right from the offset and is mLineWidth thick.
                canvas.drawRect(mXOffset, mYOffset, mXOffset + mXdpi, mYOffset + mLineWidth, paint); //Основная черта
                if (!mIsLongitudeBar)
                {
                    canvas.drawRect(mXOffset, mYOffset, mXOffset + mLineWidth, (mYOffset + textBounds.height() + mLineWidth) + delta, paint);
                }
                // Centres the label under the bar's midpoint; y is the text baseline, one text
                // height plus line width plus delta below the top offset.
                canvas.drawText(scaleBarText, (mXOffset + mXdpi/2) - textBounds.width()/2, (mYOffset + textBounds.height() + mLineWidth) + delta, textPaint);
            }
        }
    }

    private void drawYMetric(Canvas canvas, Paint textPaint, Paint paint)
    {
        Projection projection = mMap.getProjection();
        if (projection != null)
        {
            Location startLocation = new Location("gps");
            Location endLocation = new Location("gps");
            // Same measurement on the vertical axis: mYdpi/2 above and below the view centre,
            // giving a span of mYdpi pixels.
            LatLng from = projection.fromScreenLocation(new Point(getWidth()/2, (int)(getHeight()/2 - mYdpi/2)));
            LatLng to = projection.fromScreenLocation(new Point(getWidth()/2, (int)(getHeight()/2 + mYdpi/2)));
            startLocation.setLatitude(from.latitude);
            endLocation.setLatitude(to.latitude);
            startLocation.setLongitude(from.longitude);
            endLocation.setLongitude(to.longitude);
            float distanceInMeters = startLocation.distanceTo(endLocation); // mYdpi -> metersYdpi конвертируемся по distanceTo

            if (mIsLongitudeBar)
            {
                String scaleBarText = scaleBarLengthText(distanceInMeters, mIsImperial, mIsNautical);

                Rect textBounds = new Rect();
                textPaint.getTextBounds(scaleBarText, 0, scaleBarText.length(), textBounds);
                int delta = (int) (textBounds.height() / 5);

                // Vertical bar running mYdpi pixels down from the offset, followed by a bottom
                // tick as wide as the text height plus line width and gap.
                canvas.drawRect(mXOffset, mYOffset, mXOffset + mLineWidth, mYOffset + mYdpi, paint); //Основная черта
                canvas.drawRect(mXOffset, mYOffset + mYdpi, textBounds.height() + mXOffset + mLineWidth + delta, mYOffset + mYdpi + mLineWidth, paint);
                if (!mIsLatitudeBar)
                {
                    canvas.drawRect(mXOffset, mYOffset, textBounds.height() + mXOffset + mLineWidth + delta, mYOffset + mLineWidth, paint);
                }
                // Rotates by -90 degrees around the label's anchor so the text runs upward along
                // the bar; the rotation stays until onDraw restores the canvas.
                canvas.rotate(-90, mXOffset + textBounds.height() + mLineWidth + delta, mYOffset + mYdpi/2 + textBounds.width()/2);
                canvas.drawText(scaleBarText, mXOffset + textBounds.height() + mLineWidth + delta, (mYOffset + mYdpi/2 + textBounds.width()/2) + delta, textPaint);
            }
        }
    }

    private String scaleBarLengthText(float distance, boolean imperial, boolean nautical)
    {
        // Branches on the fields mIsImperial and mIsNautical.
        if(mIsImperial)
        {
            // From one mile (1609.344 m) up, the label is in miles; from 160.9344 m it is still
            // miles, e.g. 800 m gives 800/160.9344/10 ≈ 0.497mi; below that it is feet. These
            // labels append the raw float with all its digits.
            if(distance >= 1609.344)
            {
                return (distance/1609.344) + "mi";
            }
            else if(distance >= 160.9344)
            {
                return (distance/160.9344/10) + "mi";
            }
            else
            {
                return (distance * 3.2808399) + "ft";
            }
        }
        else if(mIsNautical)
        {
            // One nautical mile is 1852 m; from 185 m the label is also in nautical miles, e.g.
            // 926 m gives 926/185.2/10 = 0.5nm; shorter spans are shown in feet.
            if(distance >= 1852)
            {
                return (distance/1852) + "nm";
            }
            else if(distance >= 185)
            {
                return (distance/185.2/10) + "nm";
            }
            else
            {
                return (distance * 3.2808399) + "ft";
            }
        }
        else
        {
            // 12345 m gives "12km" (truncated), 2345 m gives "2.3km" via String.format in the
            // default locale, and 456.7 m gives "456m".
            if (distance >= 10000)
            {
                return (int)(distance / 1000) + "km";
            }
            else if (distance >= 1000)
            {
                return String.format("%.1f", (float)(distance/1000))+"km";
            }
            else
            {
                return (int)distance + "m";
            }
        }
    }

}
