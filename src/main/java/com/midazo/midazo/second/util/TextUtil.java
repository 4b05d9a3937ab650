/*
 * Builds one styled string from several text pieces and sets it on a TextView, coloring and sizing
 * each piece by its index.
 */
package com.midazo.midazo.second.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 多段不同颜色的文字
 */
public class TextUtil {

    /**
     * 依次拼接 texts，第 i 段用 colors 第 i 个颜色；sizes（sp）为 null 时不改字号
     */
    public static void setText(Context context, TextView textView, ArrayList<String> texts,
                               ArrayList<Integer> colors, ArrayList<Integer> sizes) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < texts.size(); i++) {
            // start and end bracket only the piece just appended, so texts "Total: " and "5" with
            // two colors style ranges 0 to 7 and 7 to 8 separately.
            int start = builder.length();
            builder.append(texts.get(i));
            int end = builder.length();
            // A shorter colors or sizes list leaves later pieces unstyled instead of throwing; a
            // null texts list throws.
            if (colors != null && i < colors.size()) {
                builder.setSpan(new ForegroundColorSpan(colors.get(i)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (sizes != null && i < sizes.size()) {
                builder.setSpan(new AbsoluteSizeSpan(sizes.get(i), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(builder);
    }
}
