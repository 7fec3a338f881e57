/*
 * Turns the text in its font into a bitmap sized to fit them, then hands it to the parent sticker,
 * so moving, turning and zooming work as for any sticker. Each setText or setFont call renders the
 * bitmap again.
 */
package telritro.ghepanh.extent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * A text sticker: the text, in its font, is rendered as the sticker's image.
 */
public class View_Text_With_Transform extends View_Sticker_With_Transform {
    private final int PADDING = Supporter.convertToDp(4);

    private String text = "";
    private Paint paint_text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public View_Text_With_Transform(Context context) {
        super(context);
        paint_text.setColor(Color.parseColor("#E91E63"));
        paint_text.setTextSize(Supporter.convertToDp(32));
    }

    public void setText(String text) {
        this.text = text;
        render();
    }

    public void setFont(Typeface font) {
        paint_text.setTypeface(font);
        render();
    }

    private void render() {
        Paint.FontMetrics metrics = paint_text.getFontMetrics();
        int width = (int) Math.ceil(paint_text.measureText(text)) + PADDING * 2;
        // Ascent is negative, so drawing at PADDING - ascent places the baseline so that the
        // tallest glyph starts just below the top padding.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent) + PADDING * 2;
        Bitmap bm = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(bm).drawText(text, PADDING, PADDING - metrics.ascent, paint_text);
        setImageBitmap(bm);
    }
}
