/*
 * Draws a Venn diagram of one to four sets inside a rounded universe box and shades chosen regions
 * gray. A caller picks what to show through a drawVennDiagram overload, which stores a selection
 * bitmask, a set name and a message and requests a redraw. onDraw then rebuilds the shared paints
 * and the geometry from the canvas and fills the universe. It dispatches on the set name's length
 * to a routine that paints whole sets, then smaller overlap pieces on top, then outlines and
 * labels. Each region's fill comes from the bit of the bitmask that the region's id names.
 */
package com.rallerel.aramaru.venndiagram_free;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class VennDiagramView extends View {
    private static final boolean DEBUG = false;
    private static final String TAG = "VennDiagramView";
    private static final float SQRT_2 = (float) Math.sqrt(2);
    private static final float SQRT_3 = (float) Math.sqrt(3);
    /**
     * The paints are static, so all instances share them; initFromCanvas reconfigures them at the
     * start of each onDraw, so sizes match the view being drawn.
     */
    private static final Paint paint_canvas = new Paint();
    private static final Paint paint_outline_black = new Paint();
    private static final Paint paint_outline_red = new Paint();
    private static final Paint paint_outline_green = new Paint();
    private static final Paint paint_outline_blue = new Paint();
    private static final Paint paint_outline_orange = new Paint();
    private static final Paint paint_text_black = new Paint();
    private static final Paint paint_text_red = new Paint();
    private static final Paint paint_text_green = new Paint();
    private static final Paint paint_text_blue = new Paint();
    private static final Paint paint_text_orange = new Paint();
    private static final Paint paint_selected = new Paint();
    private static final Paint paint_unselected = new Paint();
    /**
     * Length scale in pixels, one eighth of the universe box's shorter side; unit2 and unit3 are
     * its double and triple, used for radii and offsets.
     */
    private float unit;
    private float unit2;
    private float unit3;
    /**
     * rectU is the universe box; the others are scratch bounds rebuilt by each draw routine, and
     * the four-set routine reuses some of them for more than one region.
     */
    private RectF rectU = new RectF();
    private RectF rectA = new RectF();
    private RectF rectB = new RectF();
    private RectF rectC = new RectF();
    private RectF rectD = new RectF();
    private RectF rectAB = new RectF();
    private RectF rectAD = new RectF();
    private RectF rectBC = new RectF();
    private RectF rectCD = new RectF();
    private RectF rectABC = new RectF();
    private RectF rectABD = new RectF();
    private RectF rectACD = new RectF();
    private RectF rectBCD = new RectF();
    private RectF rectABCD = new RectF();
    /**
     * Bitmask of selected regions: bit n set paints the region with id n gray, and bit 0 is the
     * universe background.
     */
    private int item = 0;
    /**
     * Its length picks the diagram (1 to 4 characters) and its characters label the shapes; null
     * or empty shows only the message.
     */
    private String set;
    private String msg = "";

    public VennDiagramView(Context context) {
        super(context);
    }

    public VennDiagramView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VennDiagramView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 空のベン図を表示する
     */
    public void drawVennDiagram() {
        this.item = 0;
        // An empty set routes onDraw to _onDrawType0, which draws an empty message, and item 0
        // leaves everything white.
        this.set = "";
        this.msg = "";
        invalidate();
    }

    /**
     * 空のベン図にメッセージを表示する
     *
     * @param msg メッセージ
     */
    public void drawVennDiagram(String msg) {
        this.item = 0;
        this.set = "";
        this.msg = msg;
        invalidate();
    }

    /**
     * ベン図の領域を選択する
     *
     * @param item 選択領域(2進数で指定する)
     * @param set  領域の名前
     */
    public void drawVennDiagram(int item, String set) {
        this.item = item;
        // When 1 to 4 characters long, onDraw looks the region ids up in Constants.REGIONS by this
        // exact name.
        this.set = set;
        this.msg = "";
        invalidate();
    }

    private void initFromCanvas(Canvas canvas) {
        float width = canvas.getWidth();
        float height = canvas.getHeight();

        // 短辺の32分の1を余白とし、残りの短辺の8分の1を単位とする
        unit = Math.min(width, height) / 32.0f;
        // Example: on an 800×480 canvas the margin is 15, rectU spans 15..785 by 15..465, and the
        // next line gives unit = 450 / 8 = 56.25, unit2 = 112.5, unit3 = 168.75.
        rectU.set(unit, unit, width - unit, height - unit);
        unit = Math.min(rectU.width(), rectU.height()) / 8.0f;
        unit2 = unit * 2.0f;
        unit3 = unit * 3.0f;
        Resources res = getResources();
        paint_canvas.setAntiAlias(true);
        paint_canvas.setStyle(Paint.Style.FILL);
        paint_canvas.setColor(res.getColor(R.color.white));
        // The selected and unselected paints copy antialiasing and fill style from paint_canvas
        // and differ only in color; they are the two fills getPaintType returns.
        paint_selected.set(paint_canvas);
        paint_selected.setColor(res.getColor(android.R.color.darker_gray));
        paint_unselected.set(paint_canvas);
        paint_unselected.setColor(res.getColor(android.R.color.white));
        paint_outline_black.setAntiAlias(true);
        paint_outline_black.setStyle(Paint.Style.STROKE);
        // Stroke width and text size scale with unit (about 1.76 and 28.1 px for unit 56.25), so
        // the drawing keeps its proportions at any view size.
        paint_outline_black.setStrokeWidth(unit / 32.0f);
        paint_outline_black.setColor(res.getColor(android.R.color.black));
        paint_outline_red.set(paint_outline_black);
        paint_outline_red.setColor(res.getColor(android.R.color.holo_red_dark));
        paint_outline_green.set(paint_outline_black);
        paint_outline_green.setColor(res.getColor(android.R.color.holo_green_dark));
        paint_outline_blue.set(paint_outline_black);
        paint_outline_blue.setColor(res.getColor(android.R.color.holo_blue_dark));
        paint_outline_orange.set(paint_outline_black);
        paint_outline_orange.setColor(res.getColor(android.R.color.holo_orange_dark));
        paint_text_black.setAntiAlias(true);
        paint_text_black.setFakeBoldText(true);
        paint_text_black.setTypeface(Typeface.SERIF);
        paint_text_black.setTextSize(unit * 0.5f);
        paint_text_black.setColor(res.getColor(android.R.color.black));
        paint_text_red.set(paint_text_black);
        paint_text_red.setColor(res.getColor(android.R.color.holo_red_dark));
        paint_text_green.set(paint_text_black);
        paint_text_green.setColor(res.getColor(android.R.color.holo_green_dark));
        paint_text_blue.set(paint_text_black);
        paint_text_blue.setColor(res.getColor(android.R.color.holo_blue_dark));
        paint_text_orange.set(paint_text_black);
        paint_text_orange.setColor(res.getColor(android.R.color.holo_orange_dark));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Layout and paints are recomputed on every draw, so they follow the canvas's current
        // size.
        initFromCanvas(canvas);

        // 全体U
        canvas.drawRoundRect(rectU, unit2, unit2, getPaintType(0));
        canvas.drawRoundRect(rectU, unit2, unit2, paint_outline_black);
        canvas.drawText("U", rectU.left, rectU.top + unit * 0.5f, paint_text_black);

        // set に合わせて描画する
        if (this.set == null || this.set.length() == 0) {
            _onDrawType0(canvas);
        } else {
            // The ids from Constants.REGIONS give, for each region, the bit of item that decides
            // its fill; a name longer than four characters falls back to the message view.
            switch (this.set.length()) {
                case 1:
                    _onDrawType1(canvas, Constants.REGIONS.valueOf(this.set).getIds());
                    break;
                case 2:
                    _onDrawType2(canvas, Constants.REGIONS.valueOf(this.set).getIds());
                    break;
                case 3:
                    _onDrawType3(canvas, Constants.REGIONS.valueOf(this.set).getIds());
                    break;
                case 4:
                    _onDrawType4(canvas, Constants.REGIONS.valueOf(this.set).getIds());
                    break;
                default:
                    _onDrawType0(canvas);
                    break;
            }
        }
    }

    /**
     * ベン図以外のものを表示する
     * @param canvas キャンバス
     */
    public void _onDrawType0(Canvas canvas) {
        // x is twice the universe's left edge, two margins in from the canvas edge; the baseline
        // is the vertical center.
        canvas.drawText(this.msg, rectU.left * 2.0f, rectU.centerY(), paint_text_black);
    }

    // A
    public void _onDrawType1(Canvas canvas, int[] id) {
        rectA.set(rectU.centerX() - unit2, rectU.centerY() - unit2, rectU.centerX() + unit2, rectU.centerY() + unit2);
        // A full 360° arc with useCenter fills the whole disc of radius unit2.
        canvas.drawArc(rectA, 0.0f, 360.0f, true, getPaintType(id[0]));
        canvas.drawArc(rectA, 0.0f, 360.0f, true, paint_outline_red);
        // The label sits half a text size above the circle and is shifted left half a text size to
        // roughly center one letter.
        canvas.drawText(this.set.substring(0, 1), rectA.centerX() - paint_text_red.getTextSize() * 0.5f, rectA.top - paint_text_red.getTextSize() * 0.5f, paint_text_red);
    }

    // A,B
    public void _onDrawType2(Canvas canvas, int[] id) {
        // Both circles have radius unit2 and centers unit left and right of the middle, so the
        // centers are one radius apart and each lies on the other circle.
        rectA.set(rectU.centerX() - unit3, rectU.centerY() - unit2, rectU.centerX() + unit, rectU.centerY() + unit2);
        rectB.set(rectA.left + unit2, rectA.top, rectA.right + unit2, rectA.bottom);
        canvas.drawArc(rectA, 0.0f, 360.0f, true, getPaintType(id[0]));
        canvas.drawArc(rectB, 0.0f, 360.0f, true, getPaintType(id[1]));
        // With centers one radius apart, the circles cross at ±60° from each center toward the
        // other. The lens is the union of A's sector from -60° to 60° and B's sector from 120° to
        // 240° (angles clockwise from 3 o'clock), painted after the discs so id[2] overrides them.
        canvas.drawArc(rectA, -60.0f, 120.0f, true, getPaintType(id[2]));
        canvas.drawArc(rectB, 120.0f, 120.0f, true, getPaintType(id[2]));
        canvas.drawArc(rectA, 0.0f, 360.0f, true, paint_outline_red);
        canvas.drawArc(rectB, 0.0f, 360.0f, true, paint_outline_blue);
        canvas.drawText(this.set.substring(0, 1), rectA.centerX() - paint_text_red.getTextSize() * 0.5f, rectA.top - paint_text_red.getTextSize() * 0.5f, paint_text_red);
        canvas.drawText(this.set.substring(1, 2), rectB.centerX() - paint_text_blue.getTextSize() * 0.5f, rectB.top - paint_text_blue.getTextSize() * 0.5f, paint_text_blue);
    }

    // A,B,C
    public void _onDrawType3(Canvas canvas, int[] id) {
        // A and B sit unit left and right of C and unit·√3 higher, so the centers form an
        // equilateral triangle with side 2·unit, the radius, and each center lies on the other two
        // circles.
        rectC.set(rectU.centerX() - unit2, rectU.centerY() - unit, rectU.centerX() + unit2, rectU.centerY() + unit3);
        rectA.set(rectC.left - unit, rectC.top - unit * SQRT_3, rectC.right - unit, rectC.bottom - unit * SQRT_3);
        rectB.set(rectC.left + unit, rectA.top, rectC.right + unit, rectA.bottom);
        // Order matters: whole discs (id 0–2), then pair lenses (3 AB, 4 AC, 5 BC), then the
        // triple region (6), each layer repainting part of the one below.
        canvas.drawArc(rectA, 0.0f, 360.0f, true, getPaintType(id[0]));
        canvas.drawArc(rectB, 0.0f, 360.0f, true, getPaintType(id[1]));
        canvas.drawArc(rectC, 0.0f, 360.0f, true, getPaintType(id[2]));
        canvas.drawArc(rectA, -60.0f, 120.0f, true, getPaintType(id[3]));
        canvas.drawArc(rectB, 120.0f, 120.0f, true, getPaintType(id[3]));
        // A→C points at 60°, so the A∩C lens uses A's sector 0°–120° and C's sector 180°–300°; B∩C
        // likewise uses B's 60°–180° and C's 240°–360°.
        canvas.drawArc(rectA, 0.0f, 120.0f, true, getPaintType(id[4]));
        canvas.drawArc(rectC, 180.0f, 120.0f, true, getPaintType(id[4]));
        canvas.drawArc(rectB, 60.0f, 120.0f, true, getPaintType(id[5]));
        canvas.drawArc(rectC, 240.0f, 120.0f, true, getPaintType(id[5]));
        // Each 60° sector spans the directions from one center toward the other two, so together
        // they fill the curved triangle whose corners are the three centers.
        canvas.drawArc(rectA, 0.0f, 60.0f, true, getPaintType(id[6]));
        canvas.drawArc(rectB, 120.0f, 60.0f, true, getPaintType(id[6]));
        canvas.drawArc(rectC, 240.0f, 60.0f, true, getPaintType(id[6]));
        canvas.drawArc(rectA, 0.0f, 360.0f, true, paint_outline_red);
        canvas.drawArc(rectB, 0.0f, 360.0f, true, paint_outline_blue);
        canvas.drawArc(rectC, 0.0f, 360.0f, true, paint_outline_green);
        canvas.drawText(this.set.substring(0, 1), rectA.left, rectA.top + paint_text_red.getTextSize(), paint_text_red);
        canvas.drawText(this.set.substring(1, 2), rectB.right - paint_text_blue.getTextSize(), rectB.top + paint_text_blue.getTextSize(), paint_text_blue);
        canvas.drawText(this.set.substring(2, 3), rectC.centerX() - paint_text_green.getTextSize() * 0.5f, rectC.bottom + paint_text_green.getTextSize(), paint_text_green);
    }

    // A,B,C,D
    public void _onDrawType4(Canvas canvas, int[] id) {
        // The sets are rounded rectangles with corner radius unit in a local frame around the
        // origin: A is 3×6 units left of the vertical axis, B 2×4 and C 4×2 centered, and D 6×3
        // below the horizontal axis. The other rectangles bound pieces inside only some sets; e.g.
        // rectBC, the unit square right of and above the origin, lies in B and C but outside A and
        // D.
        rectA.set(-unit3, -unit3, 0.0f, unit3);
        rectB.set(-unit, -unit2, unit, unit2);
        rectC.set(-unit2, -unit, unit2, unit);
        rectD.set(-unit3, 0.0f, unit3, unit3);
        rectAB.set(-unit, -unit2, unit, 0.0f);
        rectAD.set(-unit3, 0.0f, 0.0f, unit3);
        rectBC.set(0.0f, -unit, unit, 0.0f);
        rectCD.set(0.0f, -unit, unit2, unit);
        rectABC.set(-unit, -unit, 0.0f, 0.0f);
        rectABD.set(-unit, 0.0f, unit, unit2);
        rectACD.set(-unit2, -unit, 0.0f, unit);
        rectBCD.set(0.0f, 0.0f, unit, unit);
        rectABCD.set(-unit, 0.0f, 0.0f, unit);
        // save/restore limit the rotation and translation to the shapes, so the labels after
        // restore are upright in screen coordinates.
        canvas.save();
        canvas.rotate(-45);
        // The translation applies first, then the -45° rotation, so the local origin lands at
        // (centerX, centerY − unit·√2/2); e.g. center (400, 240) with unit 56.25 puts it near
        // (400, 200.2).
        canvas.translate((rectU.centerX() - rectU.centerY()) * SQRT_2 * 0.5f + unit * 0.5f, (rectU.centerX() + rectU.centerY()) * SQRT_2 * 0.5f - unit * 0.5f);
        // Whole sets (id 0–3) go first, then pairs (4 AB, 5 AC, 6 AD, 7 BC, 8 BD, 9 CD), triples
        // (10 ABC, 11 ABD, 12 ACD, 13 BCD) and the four-way piece (14), each over the larger fills
        // beneath.
        canvas.drawRoundRect(rectA, unit, unit, getPaintType(id[0]));
        canvas.drawRoundRect(rectB, unit, unit, getPaintType(id[1]));
        canvas.drawRoundRect(rectC, unit, unit, getPaintType(id[2]));
        canvas.drawRoundRect(rectD, unit, unit, getPaintType(id[3]));
        // rectAB's 180°–270° quarter disc has the same center (0, -unit) and radius as B's
        // top-left corner, so the piece follows B's outline exactly.
        canvas.drawArc(rectAB, 180.0f, 90.0f, true, getPaintType(id[4]));
        canvas.drawArc(rectACD,180.0f,90.0f,true,getPaintType(id[5]));
        canvas.drawRoundRect(rectAD,unit,unit,getPaintType(id[6]));
        // Square pieces (id 7, 10, 13, 14) are the unit squares beside the origin, where no
        // rounded corner falls.
        canvas.drawRect(rectBC,getPaintType(id[7]));
        canvas.drawArc(rectABD,0.0f,90.0f,true,getPaintType(id[8]));
        canvas.drawArc(rectCD,0.0f,90.0f,true,getPaintType(id[9]));
        canvas.drawRect(rectABC,getPaintType(id[10]));
        canvas.drawArc(rectABD,90.0f,90.0f,true,getPaintType(id[11]));
        canvas.drawArc(rectACD,90.0f,90.0f,true,getPaintType(id[12]));
        canvas.drawRect(rectBCD,getPaintType(id[13]));
        canvas.drawRect(rectABCD,getPaintType(id[14]));
        canvas.drawRoundRect(rectA, unit, unit, paint_outline_red);
        canvas.drawRoundRect(rectB, unit, unit, paint_outline_blue);
        canvas.drawRoundRect(rectC, unit, unit, paint_outline_green);
        canvas.drawRoundRect(rectD, unit, unit, paint_outline_orange);
        canvas.restore();
        // Labels share one baseline and are spaced unit·√2 apart horizontally.
        PointF textA = new PointF(rectU.centerX() - unit * SQRT_2 * 1.5f - paint_text_red.getTextSize() * 0.5f,rectU.centerY() - unit2 * SQRT_2 + paint_text_red.getTextSize() * 0.5f);
        canvas.drawText("A", textA.x, textA.y, paint_text_red);
        canvas.drawText("B", textA.x + unit *SQRT_2, textA.y, paint_text_blue);
        canvas.drawText("C", textA.x + unit2 *SQRT_2, textA.y, paint_text_green);
        canvas.drawText("D", textA.x + unit3 *SQRT_2, textA.y, paint_text_orange);
    }

    private Paint getPaintType(int bit) {
        // Example: item 5 (binary 101) selects bits 0 and 2, so the universe and the region with
        // id 2 turn gray while bit 1 stays white. Java uses only the low five bits of the shift
        // distance, so ids are meaningful from 0 to 31.
        return ((this.item >> bit) & 0x01) == 1 ? paint_selected : paint_unselected;
    }
}
