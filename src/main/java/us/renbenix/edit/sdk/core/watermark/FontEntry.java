/*
 * Represents one font file from the watermark/font assets. The constructor fixes the asset path
 * and picks a family name from a fixed table of file names. loadTypeface must run before
 * getTypeface returns anything but null. TypefaceManager looks entries up by that family name.
 */
package us.renbenix.edit.sdk.core.watermark;

import android.content.Context;
import android.graphics.Typeface;

/**
 * 一个字体实体，包含了fontFamily的描述，以及typeface对象
 *
 */
public class FontEntry {
	private String assetPath;
	private String fontFamily;
	
	private Typeface typeface;

	public FontEntry(String fileName) {
		assetPath = "watermark/font/" + fileName;
		
		// Names compare case-sensitively, so the .TTF and .ttf extensions must match the table
		// exactly.
		if (fileName.equals("00_fang_zheng_feng_ya_song.TTF")) {
			fontFamily = "FZFYSJW--GB1-0";
		} else if (fileName.equals("02_fang_zheng_qing_ke_ban_yue_song.TTF")) {
			fontFamily = "FZQKBYSJW--GB1-0";
		} else if (fileName.equals("04_han_yi_chen_xing_jian.ttf")) {
			fontFamily = "HYChengXingJ";
		} else if (fileName.equals("05_han_yi_hei_li_zhi.ttf")) {
			fontFamily = "HYHeiLiZhiTiJ";
		} else if (fileName.equals("03_xin_di_xiao_wan_zi.ttf")) {
			fontFamily = "SentyMARUKO-Elementary";
		} else if (fileName.equals("01_fangzheng_lanting_xianhei.ttf")) {
			fontFamily = "FZLTXHK--GBK1-0";
		} else {
			// Unlisted files get a prefixed name, so every entry still has a non-null family.
			fontFamily = "Unmapped:" + fileName;
		}
	}
	
	public String getFontFamily() {
		return fontFamily;
	}
	
	public void loadTypeface(Context context) {
		typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
	}
	
	public Typeface getTypeface() {
		return this.typeface;
	}
}
