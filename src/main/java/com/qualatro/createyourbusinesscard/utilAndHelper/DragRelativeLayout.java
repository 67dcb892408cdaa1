package com.qualatro.createyourbusinesscard.utilAndHelper;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that claims every touch event before its children see it, and carries a Bundle of
 * layout properties for the activity.
 */
public class DragRelativeLayout extends RelativeLayout {
    /**
     * Public and also exposed through the getter and setter; it is null until a Bundle is set.
     */
    public Bundle bundleLayout;

    public DragRelativeLayout(Context context) {
        super(context);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    // ADD Custom Getters and Setters to use in activity

    public Bundle getBundleLayout()
    {
        return bundleLayout;
    }

    public void setBundleLayout(Bundle bundleLayout)
    {
        this.bundleLayout = bundleLayout;
    }

    // Create Event To Allow Dragging

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true; //always intercept MotionEvent default - return false;
    }

}
