/*
 * Chooses an ImageLoader by the input's runtime type: Bitmap, String path, byte array or
 * SurfaceTexture. Any other type throws IllegalArgumentException naming the class.
 */
package us.renbenix.edit.sdk.core.render.loader;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

public class LoaderFactory {
	/**
	 * Returns a raw ImageLoader, which callers assign to a typed loader unchecked.
	 */
	public static ImageLoader createLoader(Object input){
		ImageLoader loader = null;
		if( input instanceof Bitmap){
			loader = new BitmapLoader();
		}else if(input instanceof String){
			loader = new PathLoader();
		}else if(input instanceof byte[]){
			loader = new ByteArrayLoader();
		}else if(input instanceof SurfaceTexture){
			loader = new TextureLoader();
		}else{
			throw new IllegalArgumentException("Unsupported data format:" 
							+ input.getClass().getSimpleName());
		}
		return loader;
	}
}
