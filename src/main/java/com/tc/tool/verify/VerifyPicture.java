package com.tc.tool.verify;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.security.SecureRandom;
import java.util.List;
import java.util.Random;

/**
 * <p>Title: 验证码工具类</p>
 */
public class VerifyPicture {

	/**
	 * 验证码生成工具实例
	 */
	private static VerifyPicture instance = null;
	/**
	 * 默认验证码宽度 200
	 */
	private int default_width = 200;
	/**
	 * 默认验证码高度 40
	 */
	private int default_height = 40;
	/**
	 * 默认验证码长度 4
	 */
	private int default_code_length = 4;
	/**
	 * 默认验证码随机干扰线数目 0
	 */
	private int default_line_number = 0;
	/**
	 * 默认验证码字体大小 30
	 */
	private int default_font_size = 30;
	/**
	 * 默认验证码文本左间距 15
	 */
	private int base_padding_left = 15;
	/**
	 * 验证码文本随机左间距范围 15
	 */
	private int range_padding_left = 15;
	/**
	 * 默认验证码文本上间距 25
	 */
	private int base_padding_top = 25;
	/**
	 * 验证码文本随机上间距范围 15
	 */
	private int range_padding_top = 15;
	/**
	 * 验证码字符获取工具
	 */
	private Random random;
	/**
	 * 验证码字符串
	 */
	private String code;
	/**
	 * 左间距
	 */
	private int padding_left;
	/**
	 * 上间距
	 */
	private int padding_top;

	private VerifyPicture(){

	}
	
	/**
	 * 验证码工具类单例
	 * @return
	 */
	public static VerifyPicture getInstance(){
		// One shared instance, so the size settings, padding state and last code are common to all
		// callers.
		if(null == instance)
			instance = new VerifyPicture();
		return instance;
	}
	// #region 验证码图片生成器
	public Bitmap createBitmap(List<String> listCode){
		// 验证码图片初始化
		random = new SecureRandom();// 随机数生成工具
		// Reset is required because randomPadding adds onto padding_left. Without it, each new
		// picture starts where the last one ended.
		padding_left = 0;// 左间距
		// 开启画布
		Bitmap bitmap = Bitmap.createBitmap(default_width, default_height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Must run after random is set. listCode must not be empty, since nextInt(0) throws. Each
		// element is appended whole, so multi-character elements make the code longer than
		// default_code_length.
		code = createCode(listCode);// 生成随机字符串
		canvas.drawColor(Color.WHITE);// 背景色初始化（白色）
		// 配置画笔
		Paint paint = new Paint();
		paint.setTextSize(default_font_size);//设置默认文字大小
		// 随机生成相应位数的字符，并设置不同文本样式
		for(int i = 0; i < code.length(); i++){
			randomTextStyle(paint);// 文字样式：设置颜色、粗体、倾斜
			randomPadding();// 左间距、上间距
			// The y coordinate is the text baseline, not the top of the glyph.
			canvas.drawText(code.charAt(i) + "", padding_left, padding_top, paint);// 绘制文字、坐标（左间距、上下间距）
		}
		// 干扰线初始化，自定义干扰线数目
		for(int i = 0; i < default_line_number; i++){
			drawLine(canvas, paint);
		}
		// 保存
		canvas.save(Canvas.ALL_SAVE_FLAG);
		// 恢复
		canvas.restore();
		return bitmap;
	}
	// #endregion

	// #region 自定义验证码功能属性的get/set方法

	/**
	 * @return the base_padding_left
	 */
	public int getBase_padding_left(){
		return base_padding_left;
	}

	/**
	 * @return the base_padding_top
	 */
	public int getBase_padding_top(){
		return base_padding_top;
	}

	/**
	 * @return the code
	 */
	public String getCode(){
		// Holds the text of the last picture, for comparing with user input. It is null before the
		// first createBitmap.
		return code;
	}

	/**
	 * @return the default_code_length
	 */
	public int getDefault_code_length(){
		return default_code_length;
	}

	/**
	 * @return the default_font_size
	 */
	public int getDefault_font_size(){
		return default_font_size;
	}

	/**
	 * @return the default_height
	 */
	public int getDefault_height(){
		return default_height;
	}

	/**
	 * @return the default_line_number
	 */
	public int getDefault_line_number(){
		return default_line_number;
	}

	/**
	 * @return the default_width
	 */
	public int getDefault_width(){
		return default_width;
	}

	/**
	 * @return the padding_left
	 */
	public int getPadding_left(){
		return padding_left;
	}

	/**
	 * @return the padding_top
	 */
	public int getPadding_top(){
		return padding_top;
	}

	/**
	 * @param base_padding_left
	 *            the base_padding_left to set
	 */
	public void setBase_padding_left(int base_padding_left){
		this.base_padding_left = base_padding_left;
	}

	/**
	 * @param base_padding_top
	 *            the base_padding_top to set
	 */
	public void setBase_padding_top(int base_padding_top){
		this.base_padding_top = base_padding_top;
	}

	/**
	 * @param default_code_length
	 *            默认字符串长度
	 */
	public void setDefault_code_length(int default_code_length){
		this.default_code_length = default_code_length;
	}

	/**
	 * @param default_font_size
	 *            默认字体大小
	 */
	public void setDefault_font_size(int default_font_size){
		this.default_font_size = default_font_size;
	}

	/**
	 * @param default_height
	 *            默认图片高度
	 */
	public void setDefault_height(int default_height){
		this.default_height = default_height;
	}

	/**
	 * @param default_line_number
	 *            默认干扰线数目
	 */
	public void setDefault_line_number(int default_line_number){
		this.default_line_number = default_line_number;
	}

	/**
	 * @param default_width
	 *            默认图片宽度
	 */
	public void setDefault_width(int default_width){
		this.default_width = default_width;
	}

	/**
	 * @param padding_left
	 *            the padding_left to set
	 */
	public void setPadding_left(int padding_left){
		this.padding_left = padding_left;
	}

	/**
	 * @param padding_top
	 *            the padding_top to set
	 */
	public void setPadding_top(int padding_top){
		this.padding_top = padding_top;
	}

	// #endregion

	// #region 随机生成染色
	/**
	 * 生成字符串：验证码生成
	 * @return
	 */
	private String createCode(List<String> listCode){
		StringBuilder builder = new StringBuilder();//字符串生成器
		for(int i = 0; i < default_code_length; i++){//默认配置文件定义字符串长度
			//从随机字符池内获取随机字符
			builder.append(listCode.get(random.nextInt(listCode.size())));
		}
		return builder.toString();
	}

	/**
	 * 画干扰线：入线
	 * @param canvas
	 * @param paint
	 */
	private void drawLine(Canvas canvas, Paint paint){
		int color = randomColor(1);// 随机干扰线颜色
		// Width and height must be positive, since nextInt rejects zero.
		int startX = random.nextInt(default_width);//干扰线起点横坐标
		int startY = random.nextInt(default_height);//干扰线起点纵坐标
		int stopX = random.nextInt(default_width);//干扰线终点横坐标
		int stopY = random.nextInt(default_height);//干扰线终点纵坐标
		paint.setStrokeWidth(1);//画笔粗细定义
		paint.setColor(color);//干扰线染色
		canvas.drawLine(startX, startY, stopX, stopY, paint);//绘图：画出干扰线
	}

	/**
	 * 随机生成染色
	 * @return
	 */
	private int randomColor(int rate){
		// rate divides every channel. With rate 1 each channel spans 0..255, and larger rates give
		// darker colors.
		int red = random.nextInt(256) / rate;//颜色随机算法
		int green = random.nextInt(256) / rate;
		int blue = random.nextInt(256) / rate;
		return Color.rgb(red, green, blue);
	}

	/**
	 * 随机生成间距
	 */
	private void randomPadding(){//帖边：根据设定值随机生成间距
		// Each character advances by 15 plus 0..14 pixels. With 4 characters the last x falls
		// between 60 and 116, inside the 200 px width. The baseline falls between 25 and 39 in the
		// 40 px height. Both ranges must stay positive.
		padding_left += base_padding_left + random.nextInt(range_padding_left);
		padding_top = base_padding_top + random.nextInt(range_padding_top);
	}

	/**
	 * 随机生成文本样式
	 * @param paint
	 */
	private void randomTextStyle(Paint paint){
		int color = randomColor(1);// 随机染色
		paint.setColor(color);// 字体染色
		paint.setFakeBoldText(random.nextBoolean());// 仿制伪粗体文本
		// The skew goes in steps of 0.1 from 0.0 to 1.0, and its sign is then chosen at random,
		// giving -1.0..1.0.
		float skewX = random.nextInt(11) / 10f;// 随机文字倾斜度
		skewX = random.nextBoolean() ? skewX : -skewX;// skewX是否为负
		paint.setTextSkewX(skewX);// 字体倾斜
		 paint.setUnderlineText(false);//下划线
		 paint.setStrikeThruText(false);//正删除线
	}
	// #endregion
}
