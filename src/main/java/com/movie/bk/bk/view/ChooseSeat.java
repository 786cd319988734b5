/*
 * Draws a cinema seat map from a Seats model and lets the user pick up to four seats by tapping.
 * update(Seats) indexes the seat list into rowCache by row number and then column number, and it
 * collects the row labels. On the first draw with data, onDraw sizes the cells from the view size.
 * Every draw then paints each seat bitmap, the screen banner and, unless turned off, the row-label
 * strip. onTouchEvent drags the map with one finger, rescales the cells with two, and turns a tap
 * into a grid lookup that toggles the seat's flag and calls the listener. initToast puts a second,
 * label-less instance in a popup as a thumbnail, so it expects update(Seats) to have run first.
 */
package com.movie.bk.bk.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.movie.bk.bk.R;
import com.movie.bk.bk.inter.OnSeatChooseChange;
import com.movie.bk.bk.models.Seat;
import com.movie.bk.bk.models.Seats;
import com.movie.bk.bk.myapp.MyApp;
import com.movie.bk.bk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChooseSeat extends View {

    /**
     * These flags are compared with Seat.getDamagedFlag(): "C" marks a seat selected in this view,
     * "H" a sold seat and "N" a free seat; a seat with any other flag is not drawn.
     */
    private final static String selectedFlag = "C";

    private final static String soldFlag = "H";
    private final static String emptyFlag = "N";

    private Seats seats;
    private List<Seat> data;
    private View layout;
    PopupWindow popupWindow;
    /**
     * The current scroll offset passed to scrollTo; movex and movey hold the offset where the last
     * drag ended, so the next drag adds to it.
     */
    double scrollx, scrolly;
    /**
     * These are limits on the absolute scroll in each axis, recomputed in every scrollBy call.
     */
    double maxXMove = 500, maxYMove = 500;
    private Canvas canvas;
    private int heightCount;
    /**
     * Seats toggled to selected by taps, at most 4 (enforced in location); getChooseSeat hands out
     * this same list.
     */
    private List<Seat> chooseSeat;
    private Bitmap bitmapSeatNull = null;
    private Bitmap bitmapSeatSold = null;
    private Bitmap bitmapSeatSelect = null;
    private Bitmap textBitmap = null;
    private Bitmap screenBitmap = null;
    private String screenName = "1号厅银幕";
    private Bitmap centerBitmap = null;
    private Paint paint;
    private TextPaint textPaint;
    private int widthCount;

    private double x, y, movex, movey;
    /**
     * Maps the row-number string to a map of column-number string to Seat; the first seat seen at
     * a position is kept and later duplicates are ignored.
     */
    private Map<String, Map<String, Seat>> rowCache;
    private int itemHeight = 32;
    private int itemWidth = 32;
    private int itemMargin = 16;
    private int maxHeight = 60;
    private int minHeight = 20;
    private int maxWidth = 60;
    private int minWidth = 20;
    float textSize = 32;
    float ltextSize = 32;
    private float maxTextSize = 60;
    private float minTextSize = 20;
    /**
     * Row labels in the order each row first appears in the seat list: letters go in rowList2 when
     * isLetter is set, integers in rowList otherwise.
     */
    private List<String> rowList2;
    private List<Integer> rowList;

    private int screenHeight = 100;
    private boolean isLetter;
    private OnSeatChooseChange chooseChange;
    /**
     * Orders row-number strings numerically, so "10" sorts after "9"; a non-numeric key throws
     * NumberFormatException.
     */
    Comparator comparator = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            int t1 = Integer.parseInt(o1);
            int t2 = Integer.parseInt(o2);
            return t1 - t2;
        }

    };
    private int width;
    private int height;
    private int screenW;
    private int screenH;
    private int centerW;
    private int centerH;
    private String hallName = "";
    private Context context;
    ChooseSeat smallView;

    /**
     * updateCache lowers this to the smallest row number it sees and never raises it; it sets the
     * top of the row-label strip.
     */
    private int startRow = 10;
    private boolean isMoving = false;
    /**
     * Set once a second pointer appears and cleared only on ACTION_UP, so leftover single-finger
     * events from a pinch neither scroll nor select.
     */
    private boolean isTwo = false;
    /**
     * Sizes at the start of the current pinch; scale multiplies these rather than the live sizes,
     * so the zoom does not compound on every move event.
     */
    private int lastWidth = itemWidth;
    private int lastHeight = itemHeight;
    private double lastPinchDistance = 0;
    private double scale = 1;
    private int lWidth;
    private int lHeight;
    /**
     * Each touch re-posts task 1000 ms ahead, so the thumbnail popup closes one second after the
     * last touch.
     */
    private Handler handler = new Handler();
    private Task task = new Task();
    /**
     * Layout needs getWidth and getHeight, which are only known once the view is drawn, so sizing
     * runs on the first draw with data and never again, which leaves later pinch zooming intact.
     */
    private boolean isFirst = true;
    private boolean showText = true;

    class Task implements Runnable {

        @Override
        public void run() {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }

    }

    public ChooseSeat(Context context) {
        this(context, null);
    }

    public ChooseSeat(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChooseSeat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.canvas = canvas;

        // Nothing is drawn until update(Seats) has set non-zero row and column counts.
        if (heightCount == 0 | widthCount == 0) {
            return;
        }
        if (isFirst) {
            initHeightWidth();
            isFirst = false;
        }
        // Seats are drawn first so that the screen banner and the row labels paint over them.
        for (Seat seat : data) {
            drawSeat(canvas, seat);
        }
        drawScreen(canvas);
        if (showText) {
            drawRow();
        }

    }

    /**
     * The label strip spans rows startRow through startRow + heightCount - 1 and is 1.5 × textSize
     * wide; its left edge follows scrollx, so it stays at the left of the view during horizontal
     * drags. Example: startRow 1, 10 rows, cell 32 + margin 16: top = screenHeight, bottom = 10 ×
     * 48 + 16 + screenHeight.
     */
    public Rect getLeftRect() {
        Rect rect = new Rect((int) (scrollx), (startRow - 1) * (itemHeight + itemMargin) + screenHeight,
                (int) (textSize + scrollx + textSize / 2), (heightCount + startRow - 1) * (itemHeight + itemMargin) + itemMargin + screenHeight);
        return rect;
    }

    /**
     * Labels are matched to the numerically sorted row keys by position, so the label order built
     * in updateCache must match ascending row numbers. Each baseline sits textSize / 4 above the
     * bottom of row i.
     */
    private void drawRow() {
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);
        canvas.drawBitmap(textBitmap, null, getLeftRect(), paint);

        int i;
        int rowId = 0;
        Set<String> rows = rowCache.keySet();
        List<String> as = new ArrayList<>(rows);

        Collections.sort(as, comparator);
        for (String row : as) {
            i = Integer.parseInt(row);
            double remote = scrollx + textSize / 2;
            if (isLetter) {
                canvas.drawText("" + rowList2.get(rowId), (float) (remote), ((itemHeight + itemMargin) * i - itemMargin + screenHeight - textSize / 4), textPaint);
            } else {
                // Two-digit numbers start textSize / 4 further left so they stay centred; with
                // textSize 32 they start at scrollx + 8 instead of scrollx + 16.
                if (rowList.get(rowId) >= 10) {
                    remote = scrollx + textSize / 4;
                } else {
                    remote = scrollx + textSize / 2;
                }
                canvas.drawText("" + rowList.get(rowId), (float) (remote), ((itemHeight + itemMargin) * i - itemMargin + screenHeight - textSize / 4), textPaint);
            }
            rowId++;
        }

    }

    private void drawScreen(Canvas canvas) {
        canvas.drawBitmap(screenBitmap, null, getScreenRect(), paint);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(30);
        // Centres the hall name on screenW, estimating 30 px per character: a 4-character name
        // starts 60 px left of screenW, 15 px below the banner's middle.
        canvas.drawText(hallName, screenW - hallName.length() * 30 / 2, screenH / 2 + 15, textPaint);
        canvas.drawBitmap(centerBitmap, null, getCenterScreenRect(), paint);
    }

    /**
     * screenW is half the grid width, so this banner is half as wide as the grid and centred over
     * it, with height screenH.
     */
    public Rect getScreenRect() {
        Rect rect = new Rect(screenW / 2, 0, screenW * 3 / 2, screenH);
        return rect;
    }

    /**
     * The centre marker is centerW × centerH, centred on screenW horizontally and vertically in
     * the band between screenH and screenHeight.
     */
    public Rect getCenterScreenRect() {
        Rect rect = new Rect(screenW - centerW / 2, (screenHeight - screenH) / 2 - centerH / 2 + screenH, screenW + centerW / 2
                , (screenHeight - screenH) / 2 + centerH / 2 + screenH);
        return rect;
    }

    private void drawSeat(Canvas canvas, Seat seat) {
        switch (seat.getDamagedFlag()) {

            case emptyFlag:
                canvas.drawBitmap(bitmapSeatNull, null, getRect(seat), paint);
                break;
            case soldFlag:
                canvas.drawBitmap(bitmapSeatSold, null, getRect(seat), paint);
                break;
            case selectedFlag:
                canvas.drawBitmap(bitmapSeatSelect, null, getRect(seat), paint);
                break;
        }
    }

    /**
     * A new row also records its label and may lower startRow; the row number must parse as an int
     * or parseInt throws.
     */
    private void updateCache(Seat seat) {
        if (rowCache.containsKey(seat.getRowNum())) {
            if (!rowCache.get(seat.getRowNum()).containsKey(seat.getColumnNum())) {
                rowCache.get(seat.getRowNum()).put(seat.getColumnNum(), seat);
            }
        } else {
            Map<String, Seat> columnCache = new HashMap<>();
            columnCache.put(seat.getColumnNum(), seat);
            int rowNum = parseInt(seat.getRowNum());
            if (startRow > rowNum) {
                startRow = rowNum;
            }
            rowCache.put(seat.getRowNum(), columnCache);
            if (isLetter) {
                rowList2.add(seat.getRowId());
            } else {
                rowList.add(Integer.parseInt(seat.getRowId()));
            }
        }
    }

    /**
     * Resets the caches, the row labels and the selection, then re-indexes every seat and redraws.
     * The height and width strings must parse as ints.
     */
    public void update(Seats seats) {
        this.seats = seats;
        heightCount = parseInt(seats.getHeight());
        widthCount = parseInt(seats.getWidth());
        data = seats.getSeatList();
        chooseSeat.clear();
        rowCache = new HashMap<>();
        rowList = new ArrayList<Integer>();
        rowList2 = new ArrayList<String>();
        try {
            isLetter = seats.getSeatList().get(0).getRowId().matches("[a-zA-Z]");
        } catch (Exception e) {
        }

        for (Seat seat : data) {
            updateCache(seat);
        }
        invalidate();
    }


    public void setScreenName(String name) {
        this.screenName = name;
    }

    public void update() {

    }

    /**
     * Column lie and row hang map to pixel cells; itemHeight and itemWidth are always set equal,
     * so the cells are square. Example: cell 32, margin 16, screenHeight 160, column 2, row 3
     * gives left 96, top 256, right 128, bottom 288. Column 0 starts at x 0 and row 1 starts at
     * screenHeight.
     */
    public Rect getRect(Seat seat) {
        int lie = Integer.parseInt(seat.getColumnNum());
        int hang = Integer.parseInt(seat.getRowNum());
        Rect rect = new Rect((itemHeight + itemMargin) * lie, (hang - 1) * (itemWidth + itemMargin) + screenHeight, ((lie + 1) * (itemHeight + itemMargin)) - itemMargin, ((itemWidth + itemMargin) * hang) - itemMargin + screenHeight);
        return rect;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Any touch, once initToast has run, refreshes the thumbnail, shows it under layout and
        // pushes back its dismissal.
        if (popupWindow != null) {
            smallView.invalidate();
            popupWindow.showAsDropDown(layout);
            handler.removeCallbacks(task);
            handler.postDelayed(task, 1000);
        }
        if (event.getPointerCount() == 1 && !isTwo) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = event.getX();
                    y = event.getY();
                    break;
                // The drag distance is measured from the ACTION_DOWN point, not from the previous
                // move.
                case MotionEvent.ACTION_MOVE:
                    isMoving = true;
                    scrollBy(event.getX(), event.getY());
                    break;
                case MotionEvent.ACTION_UP:
                    double currentx = event.getX();
                    double currenty = event.getY();
                    // A tap is an up within 5 px of the down point on both axes, so a drag that
                    // ends near where it began also counts as a tap.
                    if (compareDouble(x, currentx) && compareDouble(y, currenty)) {
                        Log.e("onTouchEvent", "MotionEvent.ACTION_UP");
                        location(currentx, currenty);
                    }
                    // Saves the final offset as the base for the next drag.
                    if (isMoving) {
                        movey = scrolly;
                        movex = scrollx;
                        isMoving = false;
                    }
                    break;
                default:
                    break;
            }
        } else if (event.getPointerCount() != 1) {
            isTwo = true;
            double distance = getTwoPoiniterDistance(event);
            // Example: fingers that start 200 px apart and spread to 300 px give scale 1.5, so a
            // 32 px cell becomes 48 px.
            if (lastPinchDistance != 0) {
                // 如果不为0，则有继续操作，继续，并执行缩放
                scale = distance / lastPinchDistance;
                itemWidth = (int) Math.floor(lastWidth * scale);
                itemHeight = (int) Math.floor(lastHeight * scale);
                textSize = (float) Math.floor(ltextSize * scale);
                this.invalidate();

                textSize = textSize > maxTextSize ? maxTextSize : textSize;
                textSize = textSize < minTextSize ? minTextSize : textSize;
                // Clamps the cell size and recomputes screenW for the new cell size.
                setHeightAndWidth();
                return true;
            }
            // 如果为0，则刚开始触屏
            lastPinchDistance = distance;

        }
        // ACTION_UP fires when the last finger lifts; the current sizes become the baseline for
        // the next pinch and the distance resets so it starts fresh.
        if (isTwo) {

            if (event.getAction() == MotionEvent.ACTION_UP) {
                isTwo = false;
                lastHeight = itemHeight;
                lastWidth = itemWidth;
                ltextSize = textSize;
                lastPinchDistance = 0;
            }
        }
        return true;
    }

    /**
     * Cell size is clamped to the bounds set in initHeightWidth, with width kept equal to height;
     * screenHeight, screenH and the centre-marker size are not recomputed.
     */
    private void setHeightAndWidth() {
        if (itemHeight >= maxHeight) {
            itemHeight = maxHeight;
            itemWidth = maxWidth;
        }
        if (itemHeight <= minHeight) {
            itemWidth = minWidth;
            itemHeight = minHeight;
        }
        // screenW is half the grid width for any column count, as in initHeightWidth.
        screenW = (itemHeight + itemMargin) * widthCount / 2;
    }

    // true when the two coordinates lie within 5 pixels of each other
    private boolean compareDouble(double x1, double x2) {

        return Math.abs(x1 - x2) < 5;
    }

    /**
     * Adds the drag distance to the saved base, then clamps each axis to ±max. Example: 20 columns
     * at 48 px is 960 px; in a 720 px view the overflow is 240, so the limit stays at 500.
     */
    private void scrollBy(double x, double y) {

        int dy = (int) (this.y - y);
        int dx = (int) (this.x - x);
        maxXMove = Math.max(500, (itemWidth + itemMargin) * widthCount - getWidth());
        maxYMove = Math.max(500, (itemHeight + itemMargin) * heightCount + screenHeight - getHeight());
        scrollx = movex + dx;
        scrolly = movey + dy;
        if (Math.abs(scrolly) > maxYMove) {
            if (scrolly > 0) {
                scrolly = maxYMove;
            } else {
                scrolly = -maxYMove;
            }
        }
        if (Math.abs(scrollx) > maxXMove) {
            if (scrollx > 0) {
                scrollx = maxXMove;
            } else {
                scrollx = -maxXMove;
            }
        }
        scrollTo((int) scrollx, (int) scrolly);

    }

    /**
     * Maps a tap to a grid cell using the saved scroll base. Example: cell 48, screenHeight 160,
     * movey 0, y 200 gives 40 / 48 + 0.1 = 0.93, so row 1; x 100 gives ceil(2.18) - 1 = column 2,
     * the cell getRect puts at 96 to 128.
     */
    private void location(double currentx, double currenty) {

        if (rowCache != null) {
            int row = (int) Math.ceil(((currenty - screenHeight + movey) / (itemWidth + itemMargin) + 0.1));
            int columm = (int) Math.ceil(((movex + currentx) / (itemWidth + itemMargin) + 0.1)) - 1;

            if (rowCache.containsKey(row + "") && rowCache.get(row + "").containsKey(columm + "")) {
                Seat seat = rowCache.get(row + "").get(columm + "");
                switch (seat.getDamagedFlag()) {
                    case emptyFlag:
                        // A fifth pick shows a toast and returns before the listener is called.
                        if (chooseSeat.size() >= 4) {
                            ToastUtils.showToast(context, "最多选4个座位");
                            return;
                        }
                        seat.setDamagedFlag(selectedFlag);
                        invalidate(getRect(seat));
                        chooseSeat.add(seat);
                        break;
                    case soldFlag:
                        ToastUtils.showToast(context, "已经被别人选了");
                        break;
                    case selectedFlag:
                        seat.setDamagedFlag(emptyFlag);
                        invalidate(getRect(seat));
                        chooseSeat.remove(seat);
                        break;
                }
                // The listener fires for every seat found at the tap, including a tap on a sold
                // seat.
                if (chooseChange != null) {
                    chooseChange.onSeatsChange();
                }
            }
        }
    }

    private double getTwoPoiniterDistance(MotionEvent event) {
        return Math.sqrt((event.getX(0) - event.getX(1)) * (event.getX(0) - event.getX(1)) + (event.getY(0) - event.getY(1)) * (event.getY(0) - event.getY(1)));
    }

    private double getTwoPoiniterDistance(double x1, double y1, double x2, double y2) {
        return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
    }

    /**
     * Decodes the seat, screen and label bitmaps once; chooseSeat is created here so update can
     * clear it.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(32);
        bitmapSeatNull = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_kexuan);
        bitmapSeatSold = BitmapFactory.decodeResource(getResources(), R.mipmap.xuanzuoyixuan);
        bitmapSeatSelect = BitmapFactory.decodeResource(getResources(), R.mipmap.xuanzuoxuanzhong);
        screenBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_yingmu);
        textBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.yingmupaishu);
        centerBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.yinmu);
        chooseSeat = new ArrayList<>();
    }

    public static Bitmap getBitmapFromDrawable(BitmapDrawable bitmapDrawable) {
        return bitmapDrawable.getBitmap();
    }

    private int parseInt(String num) {
        return Integer.parseInt(num);
    }

    public List<Seat> getChooseSeat() {
        return chooseSeat;
    }

    /**
     * Returns null when no seat exists at that row and column.
     */
    public String getFlag(String rowNum, String columnNum) {
        return rowCache.containsKey(rowNum) && rowCache.get(rowNum).containsKey(columnNum) ? rowCache.get(rowNum).get(columnNum).getDamagedFlag() : null;
    }

    public void setOnChooseChangeListener(OnSeatChooseChange chooseChange) {
        this.chooseChange = chooseChange;
    }

    /**
     * Inflates a second ChooseSeat from small_view as a thumbnail, fed with this view's current
     * Seats and with labels hidden. The popup is square, one third of the display width, and does
     * not take touches.
     */
    public void initToast(View v) {
        layout = v;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.small_view, null);
        smallView = (ChooseSeat) view.findViewById(R.id.small_seat);
        smallView.update(seats);
        smallView.setShowText(false);
        int width = MyApp.getAppContext().getResources().getDisplayMetrics().widthPixels / 3;
        popupWindow = new PopupWindow(view, width, width, true);
        popupWindow.setTouchable(false);
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
    }

    /**
     * Sizes square cells to fit the tighter axis, within 2% to 10% of the shorter view side.
     * Example: a 720 × 1000 view with 10 rows and 20 columns gives max 72, min 14, margin 7; 1000
     * / 10 = 100 > 720 / 20 = 36, so the cell is 36 - 7 = 29. That gives screenHeight 145, screenW
     * 360, screenH 36, centerW 72 and centerH 24.
     */
    private void initHeightWidth() {

        width = getWidth();
        height = getHeight();
        lWidth = width;
        lHeight = height;
        int small;
        if (width > height) {
            small = height;
        } else {
            small = width;
        }
        maxHeight = itemPart(small, 0.1f);
        maxWidth = maxHeight;
        minHeight = itemPart(small, 0.02f);
        minWidth = minHeight;
        itemMargin = minHeight / 2;

        itemHeight = height / heightCount > (width) / widthCount ? width / widthCount - itemMargin : height / heightCount
                - itemMargin;
        itemHeight = itemHeight > minHeight ? itemHeight : minHeight;
        itemHeight = itemHeight > maxHeight ? maxHeight : itemHeight;
        itemWidth = itemHeight;
        lastWidth = itemWidth;
        lastHeight = itemHeight;
        screenHeight = itemHeight * 5;
        screenW = (itemHeight + itemMargin) * widthCount / 2;
        screenH = screenHeight / 4;
        centerW = screenW / 5;
        centerH = centerW / 3;
    }

    /**
     * The cast truncates toward zero, so itemPart(720, 0.02f) is 14.
     */
    public static int itemPart(int big, float part) {
        return (int) (big * part);
    }

    public void setShowText(boolean showText) {
        this.showText = showText;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }
}
