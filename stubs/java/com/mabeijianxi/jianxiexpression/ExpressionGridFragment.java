package com.mabeijianxi.jianxiexpression;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for mabeijianxi's jianxiexpression (an emoticon panel library), which no registry
 * serves: a grid of emoticons (Unicode emoji) followed by a delete key. A tap on an emoticon calls
 * expressionClick(emoticon) and the delete key calls expressionDeleteClick(view) on the first of
 * these that implements the listener: the parent fragments, the activity, then the other
 * fragments of the same FragmentManager (for a DialogFragment host).
 */
public class ExpressionGridFragment extends Fragment {

    /** The emoticons, as code points. */
    private static final int[] EMOJI = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60E, 0x1F60D, 0x1F618, 0x1F642, 0x1F917, 0x1F914, 0x1F610, 0x1F611, 0x1F636, 0x1F644,
            0x1F60F, 0x1F623, 0x1F625, 0x1F62E, 0x1F62A, 0x1F62B, 0x1F634, 0x1F60C, 0x1F61B, 0x1F61C,
            0x1F61D, 0x1F612, 0x1F613, 0x1F614, 0x1F615, 0x1F643, 0x1F632, 0x1F61E, 0x1F61F, 0x1F624,
            0x1F622, 0x1F62D, 0x1F628, 0x1F629, 0x1F62C, 0x1F630, 0x1F631, 0x1F633, 0x1F635, 0x1F621,
            0x1F620, 0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F339, 0x1F389, 0x1F525, 0x1F494
    };
    private static final String DELETE_KEY = "\u232B";

    /** Emoticon tap. */
    public interface ExpressionClickListener {
        void expressionClick(String str);
    }

    /** Delete key tap. */
    public interface ExpressionDeleteClickListener {
        void expressionDeleteClick(View v);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> keys = new ArrayList<>();
        for (int codePoint : EMOJI) {
            keys.add(new String(Character.toChars(codePoint)));
        }
        keys.add(DELETE_KEY);
        GridView grid = new GridView(inflater.getContext());
        grid.setNumColumns(7);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new ArrayAdapter<String>(inflater.getContext(), 0, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6,
                        parent.getResources().getDisplayMetrics());
                cell.setPadding(0, padding, 0, padding);
                cell.setText(getItem(position));
                return cell;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == keys.size() - 1) {
                    ExpressionDeleteClickListener listener = findListener(ExpressionDeleteClickListener.class);
                    if (listener != null) {
                        listener.expressionDeleteClick(view);
                    }
                } else {
                    ExpressionClickListener listener = findListener(ExpressionClickListener.class);
                    if (listener != null) {
                        listener.expressionClick(keys.get(position));
                    }
                }
            }
        });
        return grid;
    }

    private <T> T findListener(Class<T> type) {
        for (Fragment parent = getParentFragment(); parent != null; parent = parent.getParentFragment()) {
            if (type.isInstance(parent)) {
                return type.cast(parent);
            }
        }
        if (type.isInstance(getActivity())) {
            return type.cast(getActivity());
        }
        if (isAdded()) {
            for (Fragment fragment : getParentFragmentManager().getFragments()) {
                if (fragment != this && type.isInstance(fragment)) {
                    return type.cast(fragment);
                }
            }
        }
        return null;
    }
}
