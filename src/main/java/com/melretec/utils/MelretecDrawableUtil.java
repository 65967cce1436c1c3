/*
 * Builds rounded-rectangle drawables from an array of corner radii and a fill color. The bordered
 * variant stacks two round-rect shapes with the same radii in a LayerDrawable: the border-colored
 * one at the bottom and the fill on top.
 */
package com.melretec.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class MelretecDrawableUtil {

    public static LayerDrawable createRoundRect(Context context, float[] radius, int color, int borderColor) {
        return createRoundRect(context, radius, 1, color, borderColor);
    }

    public static LayerDrawable createRoundRect(Context context, float[] radius, float border, int color,
                                                int borderColor) {

        ShapeDrawable fdr = new ShapeDrawable(new RoundRectShape(radius, null, null));
        fdr.getPaint().setColor(color);

        ShapeDrawable bdr = new ShapeDrawable(new RoundRectShape(radius, null, null));
        bdr.getPaint().setColor(borderColor);
        // The converted border value becomes the padding of the bottom layer on all four sides,
        // and LayerDrawable uses it to inset the fill layer so a ring of border color shows; the
        // four-argument overload passes 1.
        int borderDp = MelretecSdkUtils.toDip(context, border);
        bdr.setPadding(borderDp, borderDp, borderDp, borderDp);

        Drawable[] drawarray = {bdr, fdr};
        return new LayerDrawable(drawarray);
    }

    public static ShapeDrawable createRoundRect(Context context, float[] radius, int color) {
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radius, null, null));
        drawable.getPaint().setColor(color);
        
        return  drawable;
    }
}
