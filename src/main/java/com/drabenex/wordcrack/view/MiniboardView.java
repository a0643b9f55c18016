/*
 * A small 4×4 letter board that shows one word's path. Two overlaid grids hold the same letters:
 * the base grid always shows them all, and the second grid reveals only the cells on the path,
 * with the path's first cell in the highlight colour. Call setBoard before setWord so both grids
 * carry the letters.
 */
package com.drabenex.wordcrack.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabenex.R;
import com.drabenex.wordcrack.controller.Path;

public class MiniboardView extends RelativeLayout {

    private TextView[] selectedCells;
    private TextView[] boardCells;
    /**
     * Index of the highlighted cell in selectedCells, kept so the next setWord can restore it to
     * white.
     */
    private int currentIndex;
    private int highlightColor;
    private int whiteColor;

    public MiniboardView(Context context) {
        super(context);
        init();
    }

    public MiniboardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MiniboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both arrays must be filled before setBoard or setWord touch them.
     */
    private void init() {
        inflate(getContext(), R.layout.round_score_miniboard_layout, this);
        currentIndex = 0;
        boardCells = new TextView[16];
        selectedCells = new TextView[16];
        initTable();
        initSelectedTable();
        highlightColor = getContext().getResources().getColor(R.color.yellow);
        whiteColor = getContext().getResources().getColor(R.color.white);
    }

    private void initSelectedTable() {
        LinearLayout layout =
                (LinearLayout) findViewById(R.id.miniboard_table_selected);

        fillCells(layout, selectedCells);
    }

    private void initTable() {
        LinearLayout layout =
                (LinearLayout) findViewById(R.id.miniboard_table);

        fillCells(layout, boardCells);
    }

    /**
     * Cells are stored row by row, so row r, column c lands at index r*4+c; for example, row 2,
     * column 1 is cell 9.
     */
    private void fillCells(LinearLayout layout, TextView[] cells) {
        int cellIndex = 0;
        for (int i = 0; i < 4; i++) {
            LinearLayout row = (LinearLayout) layout.findViewById(rowResourceId(i));
            for (int j = 0; j < 4; j++) {
                cells[cellIndex++] = (TextView) row.findViewById(colResourceId(j));
            }
        }
    }

    private int rowResourceId(int i) {
        // Indexes 0–2 get their own row id; 3, or any other value, falls back to the last row.
        int rowId = R.id.miniboard_row_3;
        switch (i) {
            case 0:
                rowId = R.id.miniboard_row_0;
                break;
            case 1:
                rowId = R.id.miniboard_row_1;
                break;
            case 2:
                rowId = R.id.miniboard_row_2;
                break;
        }
        return rowId;
    }

    private int colResourceId(int i) {
        int colId = R.id.miniboard_col_3;
        switch (i) {
            case 0:
                colId = R.id.miniboard_col_0;
                break;
            case 1:
                colId = R.id.miniboard_col_1;
                break;
            case 2:
                colId = R.id.miniboard_col_2;
                break;
        }
        return colId;
    }

    /**
     * The array is indexed directly, so letters may hold at most 16 entries. Selected copies start
     * hidden until setWord reveals them.
     */
    public void setBoard(String[] letters) {
        for (int i = 0; i < letters.length; i++) {
            boardCells[i].setText(letters[i]);
            selectedCells[i].setText(letters[i]);
            selectedCells[i].setVisibility(View.INVISIBLE);
        }
    }

    public void setWord(Path path) {
        // The old highlight is cleared before anything else, so an empty or null path leaves no
        // yellow cell.
        selectedCells[currentIndex].setTextColor(whiteColor);
        for (int i = 0; i < selectedCells.length; i++) {
            selectedCells[i].setVisibility(View.INVISIBLE);
        }

        if (path == null || path.size() == 0) {
            return;
        }

        for (int index : path) {
            // Path positions are 1-based: position 1 is cell 0 and position 16 is cell 15.
            selectedCells[index - 1].setVisibility(View.VISIBLE);
        }
        currentIndex = path.get(0) - 1;

        selectedCells[currentIndex].setTextColor(highlightColor);

    }
}
