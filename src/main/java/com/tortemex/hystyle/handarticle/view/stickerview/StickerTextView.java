/*
 * Renders a piece of multi-line text as a movable sticker: the text is wrapped and drawn into an
 * offscreen bitmap, which is then drawn through a Matrix holding its translation, rotation and
 * uniform scale, with a dashed frame and four corner buttons while edit mode is on. Text arrives
 * through setStickerText or applyStickerText, which both run setText, layoutText, initBitmap and
 * setBitmap in turn: the wrapped lines are measured, a blank bitmap of that size is made and, when
 * asked, the matrix is rebuilt from the model's layout. onDraw repaints the text every frame and
 * recomputes the button rects from the matrix corners. onTouchEvent hit-tests against those rects
 * to delete, reorder, rotate and scale, pinch, drag or report taps through OperationListener.
 * updateStickerLayout turns the matrix and the rects from the latest onDraw back into screen-width
 * fractions on the HandArticleStickerText model.
 */
package com.tortemex.hystyle.handarticle.view.stickerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposePathEffect;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.v4.view.MotionEventCompat;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.tortemex.commons.utils.DisplayUtils;
import com.tortemex.commons.utils.Logger;
import com.tortemex.commons.utils.StringUtils;
import com.tortemex.hystyle.R;
import com.tortemex.hystyle.handarticle.download.FontHelper;
import com.tortemex.hystyle.handarticle.model.article.HandArticleStickerText;
import com.tortemex.hystyle.handarticle.model.article.LayoutModel;
import com.tortemex.hystyle.handarticle.model.article.StickerType;

import java.util.ArrayList;

/**
 * Extends ImageView but overrides onDraw without calling super, so only the sticker bitmap, frame
 * and buttons drawn here appear, never a drawable set through the ImageView API.
 */
public class StickerTextView extends ImageView {
	
    private static final String TAG = StickerTextView.class.getName();

    /**
     * 贴纸独立更新CenterPosition、LeftTopPosition、Rotate、Scale四个数据
     */
    private PointF centerPosition = new PointF();
    private PointF leftTopPosition = new PointF();
    /**
     * In degrees. Touch handling stores the last finger angle from getRotationAngle here;
     * updateStickerLayout and applyStickerText store the sticker's angle, which setBitmap applies
     * negated.
     */
    private float rotation = 0f;
    /**
     * Applied by setBitmap when the matrix is rebuilt; touch handling overwrites it with the
     * factor of the latest single scale step, not the running total.
     */
    private float scale = 1f;
    
    //双指缩放参数
    private float pinchStartDistance;
    private boolean isPinching = false;
    /**
     * In pixels; keeps the divisor of the pinch ratio away from zero, so two fingers closer than
     * this never start or drive a pinch.
     */
    private final float minPinchDistance = 20;
    private final float defaultScaleRate = 0.5f;
	/**
	 * Set from the ratio of this screen's width to the saving device's width when applyStickerText
	 * restores history.
	 */
	private float scaleRate = 1f;
    
    // rotating
    private boolean isRotating = false;
    
    // dragging
    private float lastX;
    private float lastY;
    private boolean isDragging;
    
    //是否有移动操作
    private boolean hasMoved;
    
    // double tap detection
    private long lastClickTime;
    /**
     * Milliseconds: two touch-downs on the sticker body less than 200 ms apart count as a double
     * tap.
     */
    private final long doubleTapInterval = 200;
    
    // bitmap scale bounds
    private float lastLength;
    /**
     * Placeholders until computeScaleBounds replaces both for each new bitmap.
     */
    private float minScale = 0.5f;
    private float maxScale = 1.2f;
    /**
     * Half the unscaled bitmap diagonal; since the rotate handle sits on the far corner, the
     * pivot-to-finger distance divided by this gives the scale the sticker would have with the
     * finger on that corner.
     */
    private double halfDiagonalLength;
    
    // button bounds
    private Rect deleteRect;
    private Rect rotateRect;
    private Rect sendBackRect;
    private Rect bringFrontRect;
    
    // button bitmaps
    private Bitmap deleteBitmap;
    private Bitmap rotateBitmap;
    private Bitmap sendBackBitmap;
    private Bitmap bringFrontBitmap;
    
    // button size
    private int deleteWidth;
    private int deleteHeight;
    private int rotateWidth;
    private int rotateHeight;
    private int sendBackWidth;
    private int sendBackHeight;
    private int bringFrontWidth;
    private int bringFrontHeight;
    
    // border
    private Paint borderPaint;
    /**
     * Also used as the offset of the drawn frame and in the horizontal placement of a new sticker.
     */
    private float borderStrokeWidth = 4.0f;

    // edit mode
    private boolean inEditMode = true;

    //图片原始宽高
    private int originalWidth;
	private int originalHeight;
	
	//屏幕宽高
	private int screenWidth;
	private int screenHeight;
	//图片宽度
	private float bitmapWidth = 0;
	
    // operation listener
    private OperationListener operationListener;
    /**
     * Maps bitmap coordinates to view coordinates and is the only place the sticker's placement
     * lives; initBitmap resets it only when isThis is true.
     */
    private Matrix transformMatrix = new Matrix();
    /**
     * Mutable copy of sourceBitmap that onDraw paints the text into; sourceBitmap stays blank and
     * is the template for each frame's copy.
     */
    private Bitmap bitmap;
    private Bitmap sourceBitmap;
    
    /**
     * The model this view reads from and writes back to; updateStickerLayout and setStickerText
     * change this same object, which is the caller's instance after applyStickerText.
     */
    public HandArticleStickerText stickerText;
	private DisplayMetrics displayMetrics;
	private TextPaint textPaint;
	private String text = "";
	/**
	 * Taken once from textPaint's font metrics in initView and used as the line advance in onDraw
	 * and the reference in layoutText.
	 */
	private float lineHeight;
	private Paint.FontMetrics fontMetrics;
	/**
	 * Height that centerPosition.y is multiplied by when a new sticker is placed; starts as the
	 * screen height and is replaced by applyStickerText.
	 */
	private int referenceHeight;
	private Canvas bitmapCanvas;
	/**
	 * In sp; applyStickerText replaces it with the model's fontSize, and it is the base of the
	 * scaled size computed in onDraw and layoutText.
	 */
	private float defaultTextSize = 18f;
	private float textSize = defaultTextSize;
	private final float minTextSize = 18f;
	private final float maxTextSize = 18f;
	private final float textPadding = 10f;
	/**
	 * Recomputed by layoutText as the gap between lineHeight and the glyph height of a line.
	 */
	private float lineSpacing = 6f;
	private int textColor = Color.BLACK;
	boolean isReady = true;
	/**
	 * Stored as deviceDPI on the model when a history record is converted to this screen.
	 */
	private int densityDpi;

	/**
	 * Sets the placeholder prompt text before the shared setup so the view has something to draw
	 * before real text is supplied.
	 */
	public StickerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        text = "双击输入文字";
        initView();
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    public StickerTextView(Context context) {
        this(context, null);
        initView();
    }
    
    /**
     * Builds the state every later call depends on: screen size, empty button rects, the dashed
     * border paint, the text paint at the 18 sp default with its line height, and the four decoded
     * button icons with their 70% sizes.
     */
    private void initView(){
    	displayMetrics = getResources().getDisplayMetrics();
    	densityDpi = displayMetrics.densityDpi;
    	screenWidth = displayMetrics.widthPixels;
    	screenHeight = displayMetrics.heightPixels;
    	referenceHeight = screenHeight;
        // buttons bounds
        deleteRect = new Rect();
        rotateRect = new Rect();
        sendBackRect = new Rect();
        bringFrontRect = new Rect();
        
        // border
        borderPaint = new Paint();
        borderPaint.setColor(0xffbbbbbb);
        borderPaint.setAntiAlias(true);
        borderPaint.setDither(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderStrokeWidth);
        // Dashes of 10 px with 10 px gaps at phase 1; ComposePathEffect applies the dash first and
        // the 10 px corner rounding to the dashed result.
        DashPathEffect dashEffect = new DashPathEffect(new float[]{10,10}, 1);
        CornerPathEffect effect = new CornerPathEffect(10);
        ComposePathEffect composePathEffect = new ComposePathEffect(effect, dashEffect);
        borderPaint.setPathEffect(composePathEffect);
        textSize = defaultTextSize;
        textPaint = new TextPaint();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics));
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setAntiAlias(true);
        fontMetrics = textPaint.getFontMetrics();
        // ascent is negative and descent positive, so this is the full line extent: ascent -40 and
        // descent 10 give 50.
        lineHeight = fontMetrics.descent - fontMetrics.ascent;
        isReady = true;

        // icons
        bringFrontBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sticker_zhiding);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sticker_delete);
        sendBackBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sticker_hou);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_sticker_rotate);

        deleteWidth = (int) (deleteBitmap.getWidth() * 0.7f);
        deleteHeight = (int) (deleteBitmap.getHeight() * 0.7f);
        rotateWidth = (int) (rotateBitmap.getWidth() * 0.7f);
        rotateHeight = (int) (rotateBitmap.getHeight() * 0.7f);
        sendBackWidth = (int) (sendBackBitmap.getWidth() * 0.7f);
        sendBackHeight = (int) (sendBackBitmap.getHeight() * 0.7f);
        bringFrontWidth = (int) (bringFrontBitmap.getWidth() * 0.7f);
        bringFrontHeight = (int) (bringFrontBitmap.getHeight() * 0.7f);
    }
    
    
    /**
     * Repaints the text at the current scale into a fresh bitmap copy, draws it through the matrix
     * and, in edit mode, adds the frame and buttons; the button rects it sets here are what
     * onTouchEvent and updateStickerLayout read.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            // 开始绘制编辑框
        	// get matrix values
            float[] values = new float[9];
            transformMatrix.getValues(values);

            // 保存贴纸的四个坐标点，用于计算四个按钮所处的位置
            float beforeX1 = values[Matrix.MTRANS_X] + 0 * values[Matrix.MSCALE_X]
                    + 0 * values[Matrix.MSKEW_X];
            float beforeY1 = values[Matrix.MTRANS_Y] + 0 * values[Matrix.MSKEW_Y]
                    + 0 * values[Matrix.MSCALE_Y];
            
            float beforeX2 = values[Matrix.MTRANS_X] + bitmap.getWidth() * values[Matrix.MSCALE_X]
                    + 0 * values[Matrix.MSKEW_X];
            float beforeY2 = values[Matrix.MTRANS_Y] + bitmap.getWidth() * values[Matrix.MSKEW_Y]
                    + 0 * values[Matrix.MSCALE_Y];
            
            float beforeX3 = values[Matrix.MTRANS_X] + 0 * values[Matrix.MSCALE_X]
                    + bitmap.getHeight() * values[Matrix.MSKEW_X];
            float beforeY3 = values[Matrix.MTRANS_Y] + 0 * values[Matrix.MSKEW_Y]
                    + bitmap.getHeight() * values[Matrix.MSCALE_Y];
            
            float afterX3 = values[Matrix.MTRANS_X] + (bitmap.getWidth() * values[Matrix.MSCALE_X]
                    + bitmap.getHeight() * values[Matrix.MSKEW_X]);
            float afterY3 = values[Matrix.MTRANS_Y] + (bitmap.getWidth() * values[Matrix.MSKEW_Y]
                    + bitmap.getHeight() * values[Matrix.MSCALE_Y]);
            
            canvas.save();//保存画布
            
            // Copying the blank template each frame means text drawn on the previous frame,
            // possibly at another size, does not remain underneath; bitmapCanvas is pointed at the
            // new copy before drawing.
            bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
			bitmapCanvas.setBitmap(bitmap);
			// Adds anti-aliasing and bitmap filtering to every draw on both canvases, which
			// smooths the text and the rotated, scaled bitmap.
			bitmapCanvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

            float defautFontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displayMetrics);
            // Length of the matrix's first column, which equals the uniform scale whatever the
            // rotation: scale 1.5 at 30 degrees gives scaleX 1.299 and skewY 0.75, and the root of
            // their squares is 1.5.
            float rScale = (float) Math.sqrt(values[Matrix.MSCALE_X]*values[Matrix.MSCALE_X]+values[Matrix.MSKEW_Y]*values[Matrix.MSKEW_Y]);
            // The scaled size is clamped to [minTextSize, maxTextSize]; with the default 18 and
            // rScale 2 it is 27, which the clamp turns into 18.
            float size = rScale * 0.75f * defaultTextSize;
            Logger.d("StickerTextView", "=onDraw====mScale==" + scale);
            Logger.d("StickerTextView", "=onDraw====size==" + size);
            Logger.d("StickerTextView", "=onDraw====rScale==" + rScale);
            
            if(size > maxTextSize ){
            	textSize = maxTextSize;
            }else if(size < minTextSize){
            	textSize = minTextSize;
            }else{
            	textSize = size;
            }
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics));
            // Wraps at the screen width less 20 dp, the same width layoutText uses when it sizes
            // the bitmap.
            String[] contents = splitTextToLines(text, textPaint, screenWidth - DisplayUtils.dp2px(getContext(), 20));
            // The block height is one line advance per line plus half a line, and y centres that
            // block in the bitmap. Two lines with lineHeight 50 and no leading give 125; in a 150
            // px bitmap y is 12.5 and the baselines fall at 62.5 and 112.5.
            float tempHeight = (contents.length * (lineHeight + fontMetrics.leading)) + lineHeight / 2;
			float y = (bitmap.getHeight() - tempHeight) / 2;
			float baseline = y + lineHeight;
			for (String result : contents) {
				if (TextUtils.isEmpty(result)) {
					continue;
				}
				// Text starts 10 dp from the left edge, half of the 20 dp that initBitmap adds to
				// the width.
				bitmapCanvas.drawText(result, DisplayUtils.dp2px(getContext(), textPadding), baseline , textPaint);
				baseline += lineHeight + fontMetrics.leading;
			}
			// The matrix carries the sticker's translation, rotation and scale, so the bitmap
			// itself is never resized for them.
			canvas.drawBitmap(bitmap, transformMatrix, null);
            // 置顶
			bringFrontRect.left = (int) (beforeX2 - bringFrontWidth / 2);
			bringFrontRect.right = (int) (beforeX2 + bringFrontWidth / 2);
			bringFrontRect.top = (int) (beforeY2 - bringFrontHeight / 2);
			bringFrontRect.bottom = (int) (beforeY2 + bringFrontHeight / 2);
			
			//旋转
			rotateRect.left = (int) (afterX3 - sendBackWidth / 2);
			rotateRect.right = (int) (afterX3 + sendBackWidth / 2);
			rotateRect.top = (int) (afterY3 - sendBackHeight / 2);
			rotateRect.bottom = (int) (afterY3 + sendBackHeight / 2);
			
			// 删除
			deleteRect.left = (int) (beforeX1 - deleteWidth / 2);
			deleteRect.right = (int) (beforeX1 + deleteWidth / 2);
			deleteRect.top = (int) (beforeY1 - deleteHeight / 2);
			deleteRect.bottom = (int) (beforeY1 + deleteHeight / 2);
			
			//后移
			sendBackRect.left = (int) (beforeX3 - rotateWidth / 2);
			sendBackRect.right = (int) (beforeX3 + rotateWidth / 2);
			sendBackRect.top = (int) (beforeY3 - rotateHeight / 2);
			sendBackRect.bottom = (int) (beforeY3 + rotateHeight / 2);

            // 绘制边框
			if (editable()) {
				Path path = new Path();
				path.moveTo(beforeX1 + borderStrokeWidth, beforeY1 + borderStrokeWidth);
                path.lineTo(beforeX2 + borderStrokeWidth, beforeY2 + borderStrokeWidth);
                canvas.drawPath(path, borderPaint);
                path.moveTo(beforeX2 + borderStrokeWidth, beforeY2 + borderStrokeWidth);
                path.lineTo(afterX3 + borderStrokeWidth, afterY3 + borderStrokeWidth);
                canvas.drawPath(path, borderPaint);
                path.moveTo(beforeX3 + borderStrokeWidth, beforeY3 + borderStrokeWidth);
                path.lineTo(afterX3 + borderStrokeWidth, afterY3 + borderStrokeWidth);
                canvas.drawPath(path, borderPaint);
                path.moveTo(beforeX3 + borderStrokeWidth, beforeY3 + borderStrokeWidth);
                path.lineTo(beforeX1 + borderStrokeWidth, beforeY1 + borderStrokeWidth);
                canvas.drawPath(path, borderPaint);
                canvas.drawBitmap(bringFrontBitmap, null, bringFrontRect, null);
                canvas.drawBitmap(sendBackBitmap, null, sendBackRect, null);
                canvas.drawBitmap(rotateBitmap, null, rotateRect, null);
                canvas.drawBitmap(deleteBitmap, null, deleteRect, null);
            }
			canvas.restore();//恢复画布
        }
    }


	
	/**
	 * Copies font, size, text, colour and their picker positions into the model this view already
	 * holds, leaving its layout untouched, then applies colour and typeface to textPaint and lays
	 * the text out again. With no model held yet only the view state changes; a null argument is
	 * ignored.
	 */
	public void setStickerText(HandArticleStickerText stickerText, boolean isThis, boolean isApplyHandArticleStickerText) {
		if(stickerText == null){
			return;
		}
		if(this.stickerText != null){
			this.stickerText.fontName = stickerText.fontName;
			this.stickerText.fontSize = stickerText.fontSize;
			this.stickerText.text = stickerText.text;
			this.stickerText.textColor = stickerText.textColor;
			this.stickerText.fontPosition = stickerText.fontPosition;
			this.stickerText.textColorPosition = stickerText.textColorPosition;
		}
		this.text = stickerText.text;
		this.textColor = stickerText.textColor;
		this.textPaint.setColor(stickerText.textColor);
		Typeface loadTypeface = FontHelper.loadTypeface(getContext(), stickerText);
		textPaint.setTypeface(loadTypeface);
		setText(text, isThis, isApplyHandArticleStickerText);
	}
	
	/**
	 * Measures and rebuilds the sticker for str; the flags pass through to initBitmap and
	 * setBitmap.
	 */
	public void setText(String str, boolean isThis, boolean isApplyHandArticleStickerText) {
		layoutText(str, isThis, isApplyHandArticleStickerText);
	}
	
	/**
	 * With isThis true the matrix is reset so setBitmap can rebuild the placement from scratch;
	 * with false the current transform is kept, so an edited text keeps its position, rotation and
	 * scale. Either way a new blank bitmap replaces the old one, 20 dp larger than the text on
	 * each axis.
	 */
	public void initBitmap(String contents, int width, int height, boolean isThis, boolean isApplyHandArticleStickerText) {
		if(isThis){
			transformMatrix.reset();
		}
		text = contents;
		originalWidth = DisplayUtils.dp2px(getContext(), 20) + width;
		originalHeight = DisplayUtils.dp2px(getContext(), 20) + height;
		Logger.d("StickerTextView","oriWidth===" + originalWidth);
		Logger.d("StickerTextView","oriHeight===" + originalHeight);
		bitmap = Bitmap.createBitmap(originalWidth, originalHeight, Bitmap.Config.ARGB_8888);
		setBitmap(bitmap, isThis, isApplyHandArticleStickerText);
	}

    /**
     * 文字适应缩放
     * @param str
     */
	private void layoutText(String str, boolean isThis, boolean isApplyHandArticleStickerText) {
		float width = 0;
        float[] values = new float[9];
        transformMatrix.getValues(values);
        //文字画笔
        Paint paint = new TextPaint();
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setAntiAlias(true);
        
        // Same scale-to-size rule as onDraw, so the wrap here matches the one drawn there.
        float rScale = (float) Math.sqrt(values[Matrix.MSCALE_X]*values[Matrix.MSCALE_X]+values[Matrix.MSKEW_Y]*values[Matrix.MSKEW_Y]);
        float size = rScale * 0.75f * defaultTextSize;
        if(size > maxTextSize ){
        	textSize = maxTextSize;
        }else if(size < minTextSize){
        	textSize = minTextSize;
        }else{
        	textSize = size;
        }
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, displayMetrics));
        Rect bounds = new Rect();
        //自动换行
        paint.setTypeface(textPaint.getTypeface());
        String[] contents = splitTextToLines(str, paint, screenWidth - DisplayUtils.dp2px(getContext(), 20));
        for (int i = 0; i < contents.length; i++) {
			Logger.d("StickerTextView", "====calculateText=" + contents[i]);
		}
        float tempHeight = 0f;
        int validLineCount = 0;
        for (int i = 0; i < contents.length; i++) {
        	if(StringUtils.isEmpty(contents[i])){
        		continue;
        	}
        	validLineCount ++ ;
        	// Widths are measured with textPaint, whose size is whatever initView or the last
        	// onDraw set, while the glyph bounds come from the local paint.
        	float measureText = textPaint.measureText(contents[i], 0, contents[i].length());
        	if(measureText > width){
        		width = measureText;
        	}
        	paint.getTextBounds(contents[i], 0, contents[i].length(), bounds);
        	// Overwritten on each line, so it ends as the glyph-bounds height of the last
        	// non-empty line.
        	tempHeight = bounds.bottom - bounds.top;
		}
		lineSpacing = Math.abs(lineHeight - tempHeight);
		int textWidth = (int) width;
		// Example: tempHeight 40, lineHeight 50 and 3 lines give spacing 10 and height 3*40 + 2*10
		// = 140. With no non-empty lines the count is 0 and the height is 0.
		int textHeight = (int) ((validLineCount * tempHeight) + lineSpacing * Math.max(validLineCount - 1, 0));
		Logger.d("StickerTextView", "width===" + textWidth);
        Logger.d("StickerTextView", "height===" + textHeight);
        Logger.d("StickerTextView", "tempHeight===" + tempHeight);
        Logger.d("StickerTextView", "baseline===" + lineHeight);
        initBitmap(str, textWidth, textHeight, isThis, isApplyHandArticleStickerText);
	}
	
	
	/**
	 * 将HandArticleStickerText应用到控件上
	 * 
	 * @param handArticleStickerText
	 * @param referenceHeight
	 *            参照点的高
	 */
	public void applyStickerText(HandArticleStickerText handArticleStickerText, int referenceHeight, boolean isProcessHistory) {
		// When isProcessHistory is true the saved layout is converted to this screen before use
		// and the model's device fields are changed to this screen, so the passed object is
		// modified in place. The text is then laid out with isThis true, placing it from
		// leftTopPosition for history and from centerPosition otherwise.
		if (handArticleStickerText==null) {
			return;
		}
		this.referenceHeight = referenceHeight;
		text = handArticleStickerText.text;
		textColor = handArticleStickerText.textColor;
    	textSize = handArticleStickerText.fontSize;
    	defaultTextSize = handArticleStickerText.fontSize;
		LayoutModel layout = handArticleStickerText.layout;
		if (isProcessHistory) {//是否缩放
			float rate_width = (screenWidth * 1.0f) / (handArticleStickerText.deviceWidth * 1.0f);
			float rate_height = (screenHeight * 1.0f) / (handArticleStickerText.deviceHeight * 1.0f);
			scaleRate = Math.min(rate_width, rate_height);
			// scaleRate ends as the width ratio: saved on a 720 px wide screen and shown on 1080
			// gives 1.5, so a saved scale of 0.8 becomes 1.2.
			scaleRate = rate_width;
			Logger.debug("setHandArticleStickerText==rate==" + scaleRate);
			handArticleStickerText.layout.scale = scaleRate * layout.scale;
			// Turns y from a fraction of the saving screen's width into a fraction of its height,
			// the unit setBitmap expects: 0.5 saved on 1080x1920 becomes 0.28125, which times a
			// 1920 px screen height lands at 540 px, the same as 0.5 times 1080.
			handArticleStickerText.layout.leftTopPosition.y = (layout.leftTopPosition.y* handArticleStickerText.deviceWidth) / (handArticleStickerText.deviceHeight * 1.0f) ;
			//设备宽高按当前屏幕更新
			handArticleStickerText.deviceWidth = screenWidth;
			handArticleStickerText.deviceHeight = screenHeight;
			handArticleStickerText.deviceDPI = densityDpi;
		}
		LayoutModel mLayout = handArticleStickerText.layout;
		rotation = mLayout.rotate;
		scale = mLayout.scale;
		centerPosition.x = mLayout.centerPosition.x;
		centerPosition.y = mLayout.centerPosition.y;
		leftTopPosition.x = mLayout.leftTopPosition.x;
		leftTopPosition.y = mLayout.leftTopPosition.y;
		handArticleStickerText.stickerType = StickerType.StickerText;
		// From here on updateStickerLayout writes into this object, so the caller sees later moves
		// on its own instance.
		stickerText = handArticleStickerText;
		textPaint.setColor(textColor);
		Typeface loadTypeface = FontHelper.loadTypeface(getContext(), handArticleStickerText);
		textPaint.setTypeface(loadTypeface);
		setText(text, true, isProcessHistory);
	}
	
	/**
	 * 获取更新布局后的HandArticleStickerText
	 * @return HandArticleStickerText
	 */
	public HandArticleStickerText getHandArticleStickerText(){
		// Syncs the matrix into the model first; returns null if no model was ever set.
		updateStickerLayout();
		return stickerText;
	}
	
	/**
	 * Returns the highest button top and lowest button bottom in view pixels, from the rects of
	 * the latest onDraw; the top pair is delete and bring-front and the bottom pair is send-back
	 * and rotate.
	 */
	public int[] getTopAndBottomY(){
		int [] results = new int[2];
		int topY = Math.min(deleteRect.top, bringFrontRect.top);
		int bottomY = Math.max(sendBackRect.bottom, rotateRect.bottom);
		results[0] = topY;
		results[1] = bottomY;
		return results;
	}

	/**
	 * 将贴纸最新状态更新到stickerText
	 */
	public void updateStickerLayout() {
		Logger.i(TAG, "calculate====== : ");
		 // get matrix values
        float[] values = new float[9];
        transformMatrix.getValues(values);
        // 平移值
        float trans_x = values[Matrix.MTRANS_X];
		float trans_y = values[Matrix.MTRANS_Y];
		Logger.i(TAG, "calculate===tx : " + trans_x + " ty : " +trans_y);
		// 缩放值
		float rScale = (float) Math.sqrt(values[Matrix.MSCALE_X]*values[Matrix.MSCALE_X]+values[Matrix.MSKEW_Y]*values[Matrix.MSKEW_Y]);
		Logger.i(TAG, "calculate===rScale : " + rScale);
		// 旋转角度
		float rAngle = Math.round(Math.atan2(values[Matrix.MSKEW_X], values[Matrix.MSCALE_X]) * (180 / Math.PI));
		Logger.i(TAG, "calculate===rAngle : " + rAngle);
		// 旋转中心点
		float x = (deleteRect.centerX()+rotateRect.centerX())/2;
		float y = (deleteRect.centerY()+rotateRect.centerY())/2;
		
		//左上角坐标
		float leftTopX = deleteRect.centerX() / (screenWidth  * 1.0f);
		float leftTopY = deleteRect.centerY() / (screenWidth  * 1.0f);
		//中心点坐标
		float centerX = x / (screenWidth  * 1.0f);
		float centerY = y / ( screenWidth * 1.0f);
		centerPosition.x = centerX;
		centerPosition.y = centerY;
		leftTopPosition.x = leftTopX;
		leftTopPosition.y = leftTopY;
		scale = rScale;
		rotation = rAngle;
		if (stickerText!=null) {
			stickerText.layout.leftTopPosition.x = leftTopPosition.x;
			stickerText.layout.leftTopPosition.y = leftTopPosition.y;
			stickerText.layout.centerPosition.x = centerPosition.x;
			stickerText.layout.centerPosition.y = centerPosition.y;
			stickerText.layout.scale = rScale;
			stickerText.layout.rotate = rAngle;
		}
		// 弧度
		float rotate1 = (float) Math.toRadians(rAngle);
		Logger.i(TAG, "calculate===leftTopX : " + leftTopX + " leftTopY : " +leftTopY);
		Logger.i(TAG, "calculate===midX : " + x + " midY : " +y);
		Logger.i(TAG, "calculate===rAngle===== : " + rotate1);
		
		float width = bitmap.getWidth() * rScale;
		float left = width / screenWidth;
		Logger.i(TAG, "calculate=== x " +x/screenWidth  + " y " +y/screenWidth );
	}


    /**
     * 设置显示的bitmap
     * @param originalBitmap
     */
    public void setBitmap(Bitmap originalBitmap, boolean isThis, boolean isApplyHandArticleStickerText) {
    	textSize = defaultTextSize;
    	sourceBitmap = originalBitmap;
    	bitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
    	bitmapCanvas = new Canvas(bitmap);
        computeHalfDiagonal();
        computeScaleBounds();
        
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Logger.d("StickerTextView","mBitmap==halfDiagonalLength=" +halfDiagonalLength);
        Logger.d("StickerTextView","mBitmap==w=" +w);
        Logger.d("StickerTextView","mBitmap==h=" + h);
        Logger.d("StickerTextView", "==isFirst=" + isThis);
        bitmapWidth = w;
        Logger.d(TAG, "=setBitmap======mCenterPosition.x==========" + centerPosition.x);
        Logger.d(TAG, "=setBitmap======mCenterPosition.y==========" + centerPosition.y);
        Logger.d(TAG, "=setBitmap====mRotate============" + rotation);
        Logger.d(TAG, "=setBitmap====mScale============" + scale);
        if(isThis){
        	transformMatrix.postScale(scale, scale);
        	transformMatrix.postRotate(-rotation);
        	if(isApplyHandArticleStickerText){
	        	// Restoring a saved sticker places its top-left corner at the stored fractions of
	        	// the screen size, the same corner whose position updateStickerLayout saves.
	        	float tranX =  (screenWidth * leftTopPosition.x);
	        	float tranY =  (screenHeight * leftTopPosition.y );
	        	transformMatrix.postTranslate(tranX, tranY);
        	}else{
        		// A new sticker is placed near the horizontal middle and centred vertically on
        		// referenceHeight times centerPosition.y. With a 1080 px screen, a 60 px
        		// bring-front button, w 400 and stroke 4, x is 540 - 215 + 8 = 333; with
        		// referenceHeight 1920, y fraction 0.3 and h 100, y is 576 - 50 = 526.
        		float tranX =  screenWidth  / 2  - (bringFrontWidth / 2 + w) / 2 + 2 * borderStrokeWidth;  
				float tranY = referenceHeight * centerPosition.y - h / 2 ;
				transformMatrix.postTranslate(tranX, tranY);
        	}
        }
        invalidate();
    }

    /**
     * A 300x400 bitmap gives 250.
     */
    private void computeHalfDiagonal() {// 计算对角线一半的值
        halfDiagonalLength = Math.hypot(bitmap.getWidth(), bitmap.getHeight()) / 2.0;
    }

    /**
     * Bounds keep the sticker between one eighth of the screen width and the full screen width. On
     * a 1080 px screen a 270 px bitmap gets minScale 0.5 and maxScale 4; a bitmap narrower than
     * 135 px gets minScale 1, and one wider than the screen gets maxScale 1.
     */
    private void computeScaleBounds() {
        int borderLength = screenWidth / 8;// 边宽，宽度的八分之一
        if (bitmap.getWidth() < borderLength) {
            minScale = 1f;
        } else {
            minScale = (borderLength * 1.0f) / (bitmap.getWidth() * 1.0f);
        }
        if (bitmap.getWidth() > screenWidth) {
            maxScale = 1f;
        } else {
            maxScale = (screenWidth * 1.0f) / (bitmap.getWidth() * 1.0f);
        }
    }

    /**
     * Hit tests use the first pointer and the rects from the latest onDraw. Touch-down picks one
     * action by priority: delete, then the enlarged rotate area, send-back, bring-front, the
     * sticker body, and finally an outside touch. Moves then apply the chosen gesture to the
     * matrix.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	float mRotate;
    	float scaleFactor = 1f;
        boolean handled = false;
        switch (MotionEventCompat.getActionMasked(event)) {
        case MotionEvent.ACTION_DOWN:
        	float aaRotate = getRotationAngle(event);
        	Logger.d(TAG, "=onTouchEvent====aaRotate==aaRotate==========" + aaRotate);
            handled = true;
            if (isEventInRect(event, deleteRect)) {
                if (operationListener != null && inEditMode) {
                    operationListener.onDelete(this);
                }
            } else if (isInRotateArea(event)) {
                if (inEditMode) {
                    isRotating = true;
                    rotation = getRotationAngle(event);
                    updateCenterPosition(event);
                    lastLength = getDistanceToCenter(event);
                    Logger.d(TAG, "=onTouchEvent======mCenterPosition.x==========" + centerPosition.x);
                    Logger.d(TAG, "=onTouchEvent======mCenterPosition.y==========" + centerPosition.y);
                }
            } else if (isEventInRect(event, sendBackRect)) {
                if (operationListener != null && inEditMode) {
                    operationListener.onSendBack(this);
                }
            } else if (isEventInRect(event, bringFrontRect)) {
            	// The view is raised within its parent in either mode; the listener is told only
            	// in edit mode.
            	bringToFront();
                if (operationListener != null && inEditMode) {
                    operationListener.onBringToFront(this);
                }
            } else if (isInsideBitmap(event)) {
                isDragging = true;
                lastX = event.getX(0);
                lastY = event.getY(0);
                hasMoved = false;
                isPinching = false;
                // lastClickTime changes only when the gap exceeds 200 ms, so each quick further
                // tap is compared with the last single tap. The second tap fires onDoubleTap in
                // edit mode and onTap otherwise.
                long time = System.currentTimeMillis(); 
                Log.d(TAG, time - lastClickTime + "");
                if (time - lastClickTime > doubleTapInterval){
                    lastClickTime = time;
                } else {
                    if (inEditMode && operationListener != null) {
                        operationListener.onDoubleTap(this);
                    } else if (operationListener != null) {
                        operationListener.onTap(this);
                    }
                }
            }else {
            	// 点击在贴纸外部
            	handled = false;
            	if(operationListener != null){
            		operationListener.onOutsideTouch(this);
            	}
            }
            break;
        case MotionEvent.ACTION_UP:
        	// Every finger lift writes the current placement to the model; onMoveEnd fires only if
        	// the lift happens over the sticker body.
        	updateStickerLayout();
            isRotating = false;
            isDragging = false;
            isPinching = false;
            if (isInsideBitmap(event) && operationListener != null) {
                operationListener.onMoveEnd(this);
            }
            handled = true;
            break;
        case MotionEvent.ACTION_POINTER_UP:
        	handled = true;
            break;
        // A second finger more than 20 px from the first starts a pinch about the midpoint of the
        // top-left corner and the first finger; getPinchDistance is 0 unless exactly two pointers
        // are down, so a third finger ends the pinch.
        case MotionEvent.ACTION_POINTER_DOWN:
        	if(inEditMode){
	        	if( getPinchDistance(event) > minPinchDistance ){
	        		pinchStartDistance = getPinchDistance(event);
	        		isPinching = true;
	        		updateCenterPosition(event);
	        	}else{
	        		isPinching = false;
	        	}
	            isDragging = false;
	            isRotating = false;
        	}
            handled = true;
            break;
        case MotionEvent.ACTION_MOVE:
            if (inEditMode) {
            	if(isPinching){
            		//双指缩放
            		float pinchScaleRate;
            		float fingerDistance = getPinchDistance(event);
            		if(fingerDistance != 0 && fingerDistance >= minPinchDistance){
	            		// pinchStartDistance follows the fingers, so each move event scales only
	            		// by the change since the previous one: 200 px to 210 px scales by 1.05.
	            		pinchScaleRate = fingerDistance / pinchStartDistance;
	            		pinchStartDistance = fingerDistance;
            		}else{
            			pinchScaleRate = 1;
            		}
            		// The distance between the centres of the bottom-right and bottom-left button
            		// rects stands in for the current width. Divided by the unscaled width, it
            		// gives the current scale.
            		float bitmapCurrentWidth =  (float) Math.hypot(rotateRect.centerX() - sendBackRect.centerX(), rotateRect.centerY() - sendBackRect.centerY()) * pinchScaleRate ;
            		float tempBitmapWidth = bitmapCurrentWidth / bitmapWidth;
            		// Shrinking stops once the estimated scale is at or below minScale and growing
            		// stops at or above maxScale, while a move the other way still goes through.
            		// With bitmapWidth 400 and maxScale 2.7, an estimated 1100 px width gives
            		// 2.75, so a 1.05 step becomes 1.
            		if( ((tempBitmapWidth <= minScale && pinchScaleRate < 1) || tempBitmapWidth >= maxScale && pinchScaleRate > 1) ) {
            			pinchScaleRate = 1;
            		}else{
            			lastLength = getDistanceToCenter(event);
            		}
            		transformMatrix.postScale(pinchScaleRate, pinchScaleRate, centerPosition.x, centerPosition.y);
            		scale = pinchScaleRate;
            		invalidate();
            	}else if (isRotating) {
                     // Angles are measured from the top-left corner, which lies on the circle
                     // through the handle around the pivot. By the inscribed angle theorem a
                     // finger sweep of d degrees around the pivot changes that angle by d/2, so
                     // the delta is doubled.
                     mRotate = (getRotationAngle(event) - rotation) * 2;
                     transformMatrix.postRotate((getRotationAngle(event) - rotation) * 2, centerPosition.x, centerPosition.y);
                     rotation = getRotationAngle(event);
                     // The step scale is the change in pivot-to-finger distance; with a 250 px
                     // half diagonal, a finger 500 px from the pivot reads as scale 2.0. At a
                     // bound the step stays 1, and rotation stops once the finger has left the
                     // enlarged handle area.
                     float mScale = getDistanceToCenter(event) / lastLength;
                     Logger.d(TAG, "=onTouchEvent======mCenterPosition.x==========" + centerPosition.x);
                     Logger.d(TAG, "=onTouchEvent======mCenterPosition.y==========" + centerPosition.y);
                     Logger.d(TAG, "=onTouchEvent====mRotate==mRotate==========" + rotation);
                     Logger.d(TAG, "=onTouchEvent====rotate==rotate==========" + mRotate);
                     Logger.d(TAG, "=onTouchEvent====mScale==scale==========" + mScale);
                     if (((getDistanceToCenter(event) / halfDiagonalLength <= minScale && mScale < 1) || (getDistanceToCenter(event)/ halfDiagonalLength >= maxScale && mScale > 1))) {
                         if (!isInRotateArea(event)) {
                             isRotating = false;
                         }
                     } else {
                    	 lastLength = getDistanceToCenter(event);
                    	 scaleFactor = mScale;
                     }
                     double mmScale = getDistanceToCenter(event) / halfDiagonalLength;
                     scale = (float) mmScale;
                     Logger.d(TAG, "=onTouchEvent====mmScale==mmScale==========" + mmScale);
                     Logger.d(TAG, "=onTouchEvent====lastLength==lastLength==========" + lastLength);
                     transformMatrix.postScale(scaleFactor, scaleFactor, centerPosition.x, centerPosition.y);
                     scale = scaleFactor;
                     invalidate();
                } else if (isDragging) {
                    // Translates by the first pointer's movement since the previous event, so the
                    // sticker follows the finger without jumping to it.
                    float x = (float) event.getX(0);
                    float y = (float) event.getY(0);
                    if(!hasMoved && Math.abs(x - lastX) < 0.5 && Math.abs(y - lastY) < 0.5){
                    	hasMoved = false;
                    }else{
                    	hasMoved = true;
                    }
                    Logger.d(TAG, "=onTouchEvent======lastX====(x - lastX)======" + (x - lastX));
                    Logger.d(TAG, "=onTouchEvent======lastY====(y - lastY)======" + (y - lastY));
                    transformMatrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    Logger.d(TAG, "=onTouchEvent======lastX==========" + lastX);
                    Logger.d(TAG, "=onTouchEvent======lastY==========" + lastY);
                    invalidate();
                }
            }
            handled = true;
            break;
        case MotionEvent.ACTION_CANCEL:
        	handled = true;
            break;
        default:
        	handled = true;
            break;
        }
        // Runs after every handled event in edit mode, moves included, so listeners are called at
        // touch-event rate.
        if (handled && operationListener != null && inEditMode) {
        	operationListener.onTouchFinished(this);
        }
        // Only an outside touch-down falls through to ImageView.
        return handled ? true : super.onTouchEvent(event);
    }

    private boolean editable() {
    	
        return inEditMode ;
    }

    /**
     * The corners go into the arrays in perimeter order top-left, top-right, bottom-right,
     * bottom-left, because is_point_in_area treats consecutive entries as the quadrilateral's
     * edges.
     */
    private boolean isInsideBitmap(MotionEvent event) {// 判断触屏的点是否在图片之内

        float[] mmatrixValues = new float[9];
        transformMatrix.getValues(mmatrixValues);

        float mflt_x1 = mmatrixValues[Matrix.MTRANS_X] + 0 * mmatrixValues[Matrix.MSCALE_X]
                + 0 * mmatrixValues[Matrix.MSKEW_X];
        float mflt_y1 = mmatrixValues[Matrix.MTRANS_Y] + 0 * mmatrixValues[Matrix.MSKEW_Y]
                + 0 * mmatrixValues[Matrix.MSCALE_Y];
        float mflt_x2 = mmatrixValues[Matrix.MTRANS_X] + bitmap.getWidth() * mmatrixValues[Matrix.MSCALE_X]
                + 0 * mmatrixValues[Matrix.MSKEW_X];
        float mflt_y2 = mmatrixValues[Matrix.MTRANS_Y] + bitmap.getWidth() * mmatrixValues[Matrix.MSKEW_Y]
                + 0 * mmatrixValues[Matrix.MSCALE_Y];
        float mflt_x3 = mmatrixValues[Matrix.MTRANS_X] + 0 * mmatrixValues[Matrix.MSCALE_X]
                + bitmap.getHeight() * mmatrixValues[Matrix.MSKEW_X];
        float mflt_y3 = mmatrixValues[Matrix.MTRANS_Y] + 0 * mmatrixValues[Matrix.MSKEW_Y]
                + bitmap.getHeight() * mmatrixValues[Matrix.MSCALE_Y];
        float mflt_x4 = mmatrixValues[Matrix.MTRANS_X] + (bitmap.getWidth() * mmatrixValues[Matrix.MSCALE_X]
                + bitmap.getHeight() * mmatrixValues[Matrix.MSKEW_X]);
        float mflt_y4 = mmatrixValues[Matrix.MTRANS_Y] + (bitmap.getWidth() * mmatrixValues[Matrix.MSKEW_Y]
                + bitmap.getHeight() * mmatrixValues[Matrix.MSCALE_Y]);

        float[] mmmx = new float[4];
        float[] mmmy = new float[4];
        mmmx[0] = mflt_x1;
        mmmx[1] = mflt_x2;
        mmmx[2] = mflt_x4;
        mmmx[3] = mflt_x3;

        mmmy[0] = mflt_y1;
        mmmy[1] = mflt_y2;
        mmmy[2] = mflt_y4;
        mmmy[3] = mflt_y3;

        return is_point_in_area(mmmx, mmmy, event.getX(0), event.getY(0));
    }

    // 四条边长度
    private double side1 = 0;
    private double side2 = 0;
    private double side3 = 0;
    private double side4 = 0;
    
    // 四个三角形的半周长，随后为面积
    private double area1 = 0;
    private double area2 = 0;
    private double area3 = 0;
    private double area4 = 0;
    
    // 点到相邻两个角的距离
    private double toCornerA = 0;
    private double toCornerB = 0;
    private double areaDiff = 0;

    /**
     * Heron's formula gives the area of the triangle between the point and each edge; the four add
     * up to the rectangle's area (side1 times side2) only when the point is inside, within 0.5
     * square pixels. For a 100x50 rectangle and its centre each triangle is 1250, totalling 5000.
     * If rounding makes a Heron product negative, sqrt returns NaN and the test is false.
     */
    private boolean is_point_in_area(float[] xStack, float[] yStack, float x, float y) {// 判断点是否在四边形内：四个三角形面积之和等于四边形面积

        side1 = Math.hypot(Math.abs(xStack[0] - xStack[1]), Math.abs(yStack[0] - yStack[1])); // 计算（X0，Y0）
                                                                                            // 到（X1，Y1）的距离
        side2 = Math.hypot(Math.abs(xStack[1] - xStack[2]), Math.abs(yStack[1] - yStack[2]));
        side3 = Math.hypot(Math.abs(xStack[3] - xStack[2]), Math.abs(yStack[3] - yStack[2]));
        side4 = Math.hypot(Math.abs(xStack[0] - xStack[3]), Math.abs(yStack[0] - yStack[3]));

        toCornerA = Math.hypot(Math.abs(x - xStack[0]), Math.abs(y - yStack[0]));
        toCornerB = Math.hypot(Math.abs(x - xStack[1]), Math.abs(y - yStack[1]));

        area1 = (side1 + toCornerA + toCornerB) / 2;
        area1 = Math.sqrt(area1 * (area1 - side1) * (area1 - toCornerA) * (area1 - toCornerB)); // 计算（X，Y）与第一条边构成的三角形的面积

        toCornerA = Math.hypot(Math.abs(x - xStack[1]), Math.abs(y - yStack[1]));
        toCornerB = Math.hypot(Math.abs(x - xStack[2]), Math.abs(y - yStack[2]));
        area2 = (side2 + toCornerA + toCornerB) / 2;
        area2 = Math.sqrt(area2 * (area2 - side2) * (area2 - toCornerA) * (area2 - toCornerB)); // 计算（X，Y）与第二条边构成的三角形的面积

        toCornerA = Math.hypot(Math.abs(x - xStack[2]), Math.abs(y - yStack[2]));
        toCornerB = Math.hypot(Math.abs(x - xStack[3]), Math.abs(y - yStack[3]));
        area3 = (side3 + toCornerA + toCornerB) / 2;
        area3 = Math.sqrt(area3 * (area3 - side3) * (area3 - toCornerA) * (area3 - toCornerB)); // 计算（X，Y）与第三条边构成的三角形的面积

        toCornerA = Math.hypot(Math.abs(x - xStack[3]), Math.abs(y - yStack[3]));
        toCornerB = Math.hypot(Math.abs(x - xStack[0]), Math.abs(y - yStack[0]));
        area4 = (side4 + toCornerA + toCornerB) / 2;
        area4 = Math.sqrt(area4 * (area4 - side4) * (area4 - toCornerA) * (area4 - toCornerB)); // 计算（X，Y）与第四条边构成的三角形的面积

        areaDiff = Math.abs(side1 * side2 - (area1 + area2 + area3 + area4));

        if (areaDiff < 0.5) {
            return true;
        } else
            return false;
    }

    /**
     * Edges count as inside.
     */
    private boolean isEventInRect(MotionEvent event, Rect rect) {// 判断活动点是否在矩形内
        int left = rect.left;
        int right = rect.right;
        int top = rect.top;
        int bottom = rect.bottom;

        if (event.getX(0) >= left && event.getX(0) <= right && event.getY(0) >= top && event.getY(0) <= bottom) {
            return true;
        }
        return false;
    }

    /**
     * The rotate rect is grown by 20 px on each side, making the handle easier to grab than its
     * drawn size.
     */
    private boolean isInRotateArea(MotionEvent event) {// 将旋转的触控点分离出来
        int left = rotateRect.left - 20;
        int right = rotateRect.right + 20;
        int top = rotateRect.top - 20;
        int bottom = rotateRect.bottom + 20;
        if (event.getX(0) >= left && event.getX(0) <= right && event.getY(0) >= top && event.getY(0) <= bottom) {
            return true;
        }
        return false;
    }

    /**
     * Sets the pivot to the midpoint of the sticker's top-left corner and the first finger: corner
     * (100,50) and finger (500,210) give (300,130), which is the sticker centre when the finger is
     * on the opposite corner.
     */
    private void updateCenterPosition(MotionEvent event){
    	float mflt_x1;
        float mflt_y1;
        float mmatrixValues[] = new float[9];
        transformMatrix.getValues(mmatrixValues);
        // matrix_values[2],[5]为平移位置(x,y) ，[0]为x缩放，[4]为y缩放，[1]为x倾斜，[3]为y倾斜 ，[6].[7]固定值 ，[8]固定值1
        mflt_x1 = mmatrixValues[Matrix.MTRANS_X] + 0 * mmatrixValues[Matrix.MSCALE_X]
                + 0 * mmatrixValues[Matrix.MSKEW_X];
        mflt_y1 = mmatrixValues[Matrix.MTRANS_Y] + 0 * mmatrixValues[Matrix.MSKEW_Y]
                + 0 * mmatrixValues[Matrix.MSCALE_Y];
        mflt_x1 += event.getX(0);
        mflt_y1 += event.getY(0);

        float centerX = mflt_x1 / 2;
        float centerY = mflt_y1 / 2;
		centerPosition.set(centerX, centerY);
    }
    
    /**
     * Angle in degrees, from -180 to 180, of the line from the sticker's top-left corner to the
     * first finger; y grows downward, so clockwise is positive.
     */
    private float getRotationAngle(MotionEvent event) { // 求旋转角
        float mflt_x1;
        float mflt_y1;
        float mmatrixValues[] = new float[9];
        transformMatrix.getValues(mmatrixValues);
        // matrix_values[2],[5]为平移位置(x,y) ，[0]为x缩放，[4]为y缩放，[1]为x倾斜，[3]为y倾斜 ，[6].[7]固定值 ，[8]固定值1
        mflt_x1 = mmatrixValues[Matrix.MTRANS_X] + 0 * mmatrixValues[Matrix.MSCALE_X]
                + 0 * mmatrixValues[Matrix.MSKEW_X];
        mflt_y1 = mmatrixValues[Matrix.MTRANS_Y] + 0 * mmatrixValues[Matrix.MSKEW_Y]
                + 0 * mmatrixValues[Matrix.MSCALE_Y];

        double deltaY = (event.getY(0) - mflt_y1);
        double deltaX = (event.getX(0) - mflt_x1);
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    /**
     * Distance in pixels from the first finger to centerPosition, which must hold the pivot in
     * view pixels at that moment.
     */
    private float getDistanceToCenter(MotionEvent event) {
        double a = Math.hypot(event.getX(0) - centerPosition.x, event.getY(0) - centerPosition.y);
        return (float) a;
    }
    
    /**
     * Zero unless exactly two pointers are down, which the pinch code reads as no pinch.
     */
    private float getPinchDistance(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        } else {
            return 0;
        }
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

   
    /**
     * 进入编辑状态
     * @param isEdit
     */
    public void setInEdit(boolean isEdit) {
        this.inEditMode = isEdit;
        invalidate();
    }
    /**
     * 是否为编辑状态
     */
    public boolean isInEdit(){
    	return this.inEditMode;
    }
    /**
     * 编辑文字的事件监听
     */
    public interface OperationListener {
        void onDelete(StickerTextView view);

        void onBringToFront(StickerTextView view);

        void onSendBack(StickerTextView view);

        void onTap(StickerTextView view);

        void onMoveEnd(StickerTextView view);

        void onTouchFinished(StickerTextView view);

        void onDoubleTap(StickerTextView view);

		void onOutsideTouch(StickerTextView stickerTextView);
    }
    /**
     * 文字换行
     * @param text
     * @param style
     * @param dipWidth 最大显示宽度
     * @return 换行后的各行文字
     */
    private String[] splitTextToLines(String text, Paint style, float dipWidth) {
		ArrayList<String> array = new ArrayList<String>();
		int start = 0, index = 1;
		String[] strings = text.split("\n");
		for (int j = 0; j < strings.length; j++) {
			String str = strings[j];
			int end = str.length();
			int w = (int) Math.ceil(style.measureText(str) / dipWidth);// 开句子长度除以最大显示长度为行数
			if (w == 1) {// 如果总长度刚好为最大显示长度的一行，就不切割直接显示
				array.add(str);
				continue;
			}
			while (start < end) {
				if (style.measureText(str, start, index) > dipWidth) {
					array.add((String) str.subSequence(start, index - 1));
					start = index - 1;
				}
				if (index == end) {
					array.add((String) str.subSequence(start, index));
					break;
				}
				++index;
			}
			index = 1;
			start = 0;
		}
		String[] autoSplit = new String[array.size()];// 自动换行后的字符串数组
		for (int i = 0; i < array.size(); i++) {
			autoSplit[i] = array.get(i);
			Logger.d(TAG, "autoSplitContent==autoSplit==" + autoSplit[i]);
		}
		return autoSplit;
	}

	public String getTextContent() {
		return text;
	}


}
