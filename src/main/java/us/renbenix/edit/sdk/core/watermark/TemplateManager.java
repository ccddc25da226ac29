/*
 * A singleton holding the watermark templates and preset shapes, sized for one canvas width and
 * height. init rebuilds everything whenever either dimension changes. Templates come from a JSON
 * array in assets, each element turned into a WaterMarkTemplate. Shapes come from up to 50
 * numbered SVG assets. ResConfig.init must run first, or the template list comes back empty.
 */
package us.renbenix.edit.sdk.core.watermark;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class TemplateManager {
	private static TemplateManager instance;
	private List<WaterMarkTemplate> templates;
	private List<ShapeMark> shapes;
	
	private int width;
	private int height;
	
	private TemplateManager(int width, int height) {
		templates = loadTemplates(width, height);
		shapes = loadShapes(width, height);
		// The stored size is the key that init compares to decide whether to rebuild.
		this.width = width;
		this.height = height;
	}
	
	private String readAssetText(String filePath) {
		InputStream inputStream = null;
		BufferedReader br = null;
		String configText = null;
		StringBuilder sb = new StringBuilder();
		
		try {
			// The text is read from the classpath under /assets/, and lines are joined without
			// separators.
			inputStream = this.getClass().getResourceAsStream("/assets/" + filePath);
			
			br = new BufferedReader(new InputStreamReader(inputStream));			
			
			String line;			
			while ((line = br.readLine()) != null) {
				sb.append(line);
			}

			configText = sb.toString();
		} catch (Exception e) {
			Log.e("TemplateManager", e.getMessage());
			e.printStackTrace();
		} finally {
			try {
				// Closing the reader also closes the wrapped stream, so the stream is closed
				// directly only when the reader was never built.
				if (br != null) {
					br.close();
				} else if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return configText;
	}

	public static TemplateManager getInstance() {
		return instance;
	}
	
	public static void init(int width, int height) {
		// A size change replaces the instance. Lists handed out earlier keep their old sizes.
		if (instance == null || instance.height != height || instance.width != width) {
			instance = new TemplateManager(width, height);
		}
	}
	
	private List<WaterMarkTemplate> loadTemplates(int width, int height) {
		List<WaterMarkTemplate> templates = new ArrayList<WaterMarkTemplate>();
		
    	if (ResConfig.getInstance() == null) {
    		Log.e("TemplateManager", "ResConfig getInstance return null.Please class ResConfig.init() first");
    		return templates;
    	}
    	
    	String json = readAssetText("watermark/template/waterTemplate.json");
    	try {
			JSONArray root = new JSONArray(json);
			for (int i = 0; i < root.length(); i++) {
				JSONObject templateJson = root.getJSONObject(i);
				// Each element is serialized back to a string because fromJson takes text along
				// with the canvas size. An element that fails ends the loop, keeping the templates
				// already added.
				templates.add(WaterMarkTemplate.fromJson(templateJson.toString(), width, height));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("TemplateManager", "Failed extractTemplate" + e.getMessage());
		}
		
		return templates;
	}

	private List<ShapeMark> loadShapes(int width, int height) {
		List<ShapeMark> list = new ArrayList<ShapeMark>();
		
		for (int i = 0; i < 50; i++) {
			String shapeName = "MIX_Water_Shape_" + i;
			ShapeMark mark = new ShapeMark();
			mark.setName(shapeName);
			// Shapes are grouped by tens: indices 0-9 are group 0, 10-19 are group 1, and so on.
			mark.setGroup(i / 10);
			
			// SVGs that fail to load are skipped, so the list can hold fewer than 50 shapes with
			// gaps in the label numbers.
			if (mark.loadSvg()) {
				mark.updateSizeFromDrawable();
				
				// This sets the width divisor. Most shapes take a quarter of the canvas width, 23
				// and 28 take half, and 27 takes an eighth. At width 1080 that gives 270, 540 or
				// 135.
				int d = 4;
				if (i == 23 || i == 28) {
					d = 2; 
				}
				
				if (i == 27) {
					d = 8;
				}
				int w = width / d;
				// The ratio is float division, so the aspect ratio is kept. For example, an
				// intrinsic 200x100 at w 270 gives height 135.
				float ratio = mark.height / mark.width;
				
				mark.setWidth(w);
				mark.setHeight(w * ratio);
				
				// A zero move whose only effect is to recompute bounds from the new size.
				mark.translateBy(0, 0);
				mark.setLabel("mix_water_shape_" + i);
				list.add(mark);
			}
		}
		
		return list;
	}

	public List<WaterMarkTemplate> getTemplates() {
		return templates;
	}
	
	public List<ShapeMark> getShapes() {
		return shapes;
	}
}
