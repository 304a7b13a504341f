/*
 * Gives every RecyclerView item a 2-pixel margin on all four sides, so two neighbouring items end
 * up 4 pixels apart.
 */
package com.vallanex.sniffings.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class MyItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = 2;
        int top = 2;
        outRect.set(left, top, left, top);
    }
}
