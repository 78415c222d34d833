package com.veltezo.finance.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3x3 grid on which a gesture pattern is drawn with one finger. A cell is taken when the finger
 * comes near its centre, and a cell lying halfway between two taken ones (on a row, column or
 * diagonal) is taken with them. The listener hears when drawing starts, each added cell, and the
 * finished pattern; the caller then shows it as Correct or Wrong, or clears it.
 */
public class LockPatternView extends View {

    private static final int SIZE = 3;

    private static final int COLOR_CIRCLE = Color.parseColor("#99ffffff");
    private static final int COLOR_REGULAR = Color.parseColor("#3cb4ff");
    private static final int COLOR_WRONG = Color.parseColor("#ff4a4a");

    /**
     * How the drawn pattern is shown: while drawing or accepted (Correct), replayed (Animate), or
     * refused (Wrong, in red).
     */
    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    /**
     * One point of the grid.
     */
    public static final class Cell {
        private static final Cell[][] CELLS = new Cell[SIZE][SIZE];

        static {
            for (int i = 0; i < SIZE; i++) {
                for (int j = 0; j < SIZE; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        /**
         * The one Cell of this row and column (0 to 2 each).
         */
        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(row=" + row + ",col=" + column + ")";
        }
    }

    /**
     * Hears the user draw a pattern.
     */
    public interface OnPatternListener {
        /** The finger went down on the grid. */
        void onPatternStart();

        /** The pattern was cleared. */
        void onPatternCleared();

        /** A cell was added; pattern holds all cells so far. */
        void onPatternCellAdded(List<Cell> pattern);

        /** The finger was lifted; pattern holds the drawn cells in order (at least one). */
        void onPatternDetected(List<Cell> pattern);
    }

    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    private final ArrayList<Cell> mPattern = new ArrayList<Cell>(SIZE * SIZE);
    private final boolean[][] mPatternDrawn = new boolean[SIZE][SIZE];

    private OnPatternListener mOnPatternListener;
    private DisplayMode mPatternDisplayMode = DisplayMode.Correct;
    private boolean mPatternInProgress = false;
    private boolean mTactileFeedbackEnabled = true;
    private float mInProgressX = -1;
    private float mInProgressY = -1;

    private float mSquareWidth;
    private float mSquareHeight;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(2 * density);
        mDotPaint.setStyle(Paint.Style.FILL);
        mPathPaint.setStyle(Paint.Style.STROKE);
        mPathPaint.setStrokeWidth(4 * density);
        mPathPaint.setStrokeCap(Paint.Cap.ROUND);
        mPathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener onPatternListener) {
        mOnPatternListener = onPatternListener;
    }

    /**
     * Whether adding a cell gives a short vibration.
     */
    public void setTactileFeedbackEnabled(boolean tactileFeedbackEnabled) {
        mTactileFeedbackEnabled = tactileFeedbackEnabled;
    }

    /**
     * Shows the current pattern in this mode (Wrong draws it red).
     */
    public void setDisplayMode(DisplayMode displayMode) {
        mPatternDisplayMode = displayMode;
        invalidate();
    }

    /**
     * Shows this pattern, in this mode, as if it had been drawn.
     */
    public void setPattern(DisplayMode displayMode, List<Cell> pattern) {
        resetPattern();
        for (Cell cell : pattern) {
            mPattern.add(cell);
            mPatternDrawn[cell.getRow()][cell.getColumn()] = true;
        }
        setDisplayMode(displayMode);
    }

    /**
     * Removes the drawn pattern.
     */
    public void clearPattern() {
        resetPattern();
        invalidate();
    }

    private void resetPattern() {
        mPattern.clear();
        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                mPatternDrawn[i][j] = false;
            }
        }
        mPatternDisplayMode = DisplayMode.Correct;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A square as large as the smaller side allows.
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = width;
        }
        int side = Math.min(width, height);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mSquareWidth = (w - getPaddingLeft() - getPaddingRight()) / (float) SIZE;
        mSquareHeight = (h - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    private float getCenterXForColumn(int column) {
        return getPaddingLeft() + column * mSquareWidth + mSquareWidth / 2f;
    }

    private float getCenterYForRow(int row) {
        return getPaddingTop() + row * mSquareHeight + mSquareHeight / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetPattern();
                Cell hit = detectAndAddHit(x, y);
                mPatternInProgress = true;
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternStart();
                }
                if (hit != null) {
                    notifyCellAdded();
                }
                mInProgressX = x;
                mInProgressY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPatternInProgress) {
                    int before = mPattern.size();
                    detectAndAddHit(x, y);
                    if (mPattern.size() != before) {
                        notifyCellAdded();
                    }
                    mInProgressX = x;
                    mInProgressY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mPatternInProgress) {
                    mPatternInProgress = false;
                    invalidate();
                    if (mPattern.isEmpty()) {
                        if (mOnPatternListener != null) {
                            mOnPatternListener.onPatternCleared();
                        }
                    } else if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternDetected(new ArrayList<Cell>(mPattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mPatternInProgress) {
                    mPatternInProgress = false;
                    clearPattern();
                    if (mOnPatternListener != null) {
                        mOnPatternListener.onPatternCleared();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    private void notifyCellAdded() {
        if (mTactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING);
        }
        if (mOnPatternListener != null) {
            mOnPatternListener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<Cell>(mPattern)));
        }
    }

    /**
     * Adds the cell under (x, y), if any and not yet taken, after the cell halfway between it and
     * the last one.
     */
    private Cell detectAndAddHit(float x, float y) {
        Cell cell = checkForNewHit(x, y);
        if (cell == null) {
            return null;
        }
        if (!mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                // Two apart on a row, column or diagonal: the middle cell lies on the line.
                Cell middle = Cell.of(last.getRow() + dRow / 2, last.getColumn() + dColumn / 2);
                if (!mPatternDrawn[middle.getRow()][middle.getColumn()]) {
                    addCell(middle);
                }
            }
        }
        addCell(cell);
        return cell;
    }

    private void addCell(Cell cell) {
        mPatternDrawn[cell.getRow()][cell.getColumn()] = true;
        mPattern.add(cell);
    }

    private Cell checkForNewHit(float x, float y) {
        int row = getRowHit(y);
        if (row < 0) {
            return null;
        }
        int column = getColumnHit(x);
        if (column < 0) {
            return null;
        }
        if (mPatternDrawn[row][column]) {
            return null;
        }
        return Cell.of(row, column);
    }

    /**
     * The row whose centre band (70% of the square) holds y, or -1.
     */
    private int getRowHit(float y) {
        float hitSize = mSquareHeight * 0.7f;
        float offset = getPaddingTop() + (mSquareHeight - hitSize) / 2f;
        for (int i = 0; i < SIZE; i++) {
            float hitTop = offset + mSquareHeight * i;
            if (y >= hitTop && y <= hitTop + hitSize) {
                return i;
            }
        }
        return -1;
    }

    private int getColumnHit(float x) {
        float hitSize = mSquareWidth * 0.7f;
        float offset = getPaddingLeft() + (mSquareWidth - hitSize) / 2f;
        for (int i = 0; i < SIZE; i++) {
            float hitLeft = offset + mSquareWidth * i;
            if (x >= hitLeft && x <= hitLeft + hitSize) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = mPatternDisplayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_REGULAR;
        float radius = Math.min(mSquareWidth, mSquareHeight) * 0.3f;

        for (int i = 0; i < SIZE; i++) {
            for (int j = 0; j < SIZE; j++) {
                float cx = getCenterXForColumn(j);
                float cy = getCenterYForRow(i);
                boolean drawn = mPatternDrawn[i][j];
                mCirclePaint.setColor(drawn ? color : COLOR_CIRCLE);
                canvas.drawCircle(cx, cy, radius, mCirclePaint);
                if (drawn) {
                    mDotPaint.setColor(color);
                    canvas.drawCircle(cx, cy, radius / 3f, mDotPaint);
                }
            }
        }

        if (mPattern.isEmpty()) {
            return;
        }
        mPath.rewind();
        for (int k = 0; k < mPattern.size(); k++) {
            Cell cell = mPattern.get(k);
            float cx = getCenterXForColumn(cell.getColumn());
            float cy = getCenterYForRow(cell.getRow());
            if (k == 0) {
                mPath.moveTo(cx, cy);
            } else {
                mPath.lineTo(cx, cy);
            }
        }
        if (mPatternInProgress) {
            mPath.lineTo(mInProgressX, mInProgressY);
        }
        mPathPaint.setColor(color);
        canvas.drawPath(mPath, mPathPaint);
    }
}
