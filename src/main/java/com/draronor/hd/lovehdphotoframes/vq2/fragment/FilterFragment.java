package com.draronor.hd.lovehdphotoframes.vq2.fragment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.draronor.hd.lovehdphotoframes.catalog.BitmapHolder;
import com.draronor.hd.lovehdphotoframes.vq2.R;

/**
 * The filter panel: one button per colour filter. Picking one makes BitmapHolder.current a new
 * bitmap, the original photo drawn through the filter's ColorMatrix, and asks the activity to
 * rebuild its frame from it.
 */
public class FilterFragment extends Fragment {

    /**
     * What the filter panel calls on its activity once BitmapHolder.current has changed.
     */
    public interface FilterListener {
        void refreshAfterEdit();
    }

    private static final int[] NAMES = {R.string.filter_original, R.string.filter_grey,
            R.string.filter_sepia, R.string.filter_invert};

    public static FilterFragment newInstance() {
        return new FilterFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_filter, container, false);
        LinearLayout filterList = (LinearLayout) root.findViewById(R.id.filterList);
        for (int i = 0; i < NAMES.length; i++) {
            final int filter = i;
            Button button = new Button(inflater.getContext());
            button.setText(NAMES[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapHolder.current = applyFilter(BitmapHolder.original, matrixOf(filter));
                    ((FilterListener) getActivity()).refreshAfterEdit();
                }
            });
            filterList.addView(button);
        }
        return root;
    }

    /**
     * The colour matrix of the filter at index (the order of NAMES).
     */
    private static ColorMatrix matrixOf(int index) {
        ColorMatrix matrix = new ColorMatrix();
        switch (index) {
            case 1:
                matrix.setSaturation(0);
                break;
            case 2:
                // Each output channel is a weighted sum of r, g, b, warmest in red.
                matrix.set(new float[]{
                        0.393f, 0.769f, 0.189f, 0, 0,
                        0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0,
                        0, 0, 0, 1, 0});
                break;
            case 3:
                matrix.set(new float[]{
                        -1, 0, 0, 0, 255,
                        0, -1, 0, 0, 255,
                        0, 0, -1, 0, 255,
                        0, 0, 0, 1, 0});
                break;
            default:
                // The identity: "Original" gives back an unfiltered copy.
                break;
        }
        return matrix;
    }

    private static Bitmap applyFilter(Bitmap source, ColorMatrix matrix) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(source, 0, 0, paint);
        return result;
    }
}
