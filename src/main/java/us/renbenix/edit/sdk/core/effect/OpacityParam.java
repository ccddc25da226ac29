/*
 * Wraps an installed effect package, looked up by this object's name through EffectManager, and
 * returns a new config that copies the package's fields and appends the opacity to its commands.
 * Opacity is an int starting at 100 and is written after the text "|EffectOpacity=".
 */
package us.renbenix.edit.sdk.core.effect;

import us.renbenix.edit.sdk.core.install.EffectManager;
import us.renbenix.edit.sdk.core.model.EffectConfig;
import us.renbenix.edit.sdk.core.model.ParamItem;

public class OpacityParam extends EffectParam{
   private int opacity = 100;
    @Override
    public EffectConfig buildConfig() {
        // name must already hold the package's name, set through setName, since no constructor
        // here assigns it.
        EffectConfig srcConfig = EffectManager.getInstance().findPackage(name);
        EffectConfig config = new EffectConfig();
        config.id = srcConfig.id;
        config.name = srcConfig.name;
        config.key = srcConfig.key;
        config.parentKey = srcConfig.parentKey;
        config.renderCmd = srcConfig.renderCmd;
        config.icon = srcConfig.icon;
        config.description = srcConfig.description;
        config.sortOrder = srcConfig.sortOrder;
        config.params = srcConfig.params;
        config.extra = srcConfig.extra;
        // The opacity goes into the render command only when the package declares it.
        ParamItem effectParam = (ParamItem) srcConfig.params.get("EffectOpacity");
        // Example: a render command X with opacity 80 becomes X|EffectOpacity=80 when the item
        // exists, and stays X otherwise.
        if(effectParam != null ) {
            config.renderCmd = srcConfig.renderCmd + "|EffectOpacity=" +opacity;
        }else{
            config.renderCmd = srcConfig.renderCmd;
        }
        // fullCmd gets the suffix in both cases, so it can differ from renderCmd.
        config.fullCmd = srcConfig.renderCmd + "|EffectOpacity=" +opacity ;
        // The EffectOpacity lookup above must run before this clear, which leaves params empty in
        // the returned config.
        config.params.clear();
        return config;
    }

    @Override
    public EffectConfig buildSimpleConfig() {
        EffectConfig srcConfig = EffectManager.getInstance().findPackage(name);
        EffectConfig config = new EffectConfig();
        config.id = srcConfig.id;
        config.name = srcConfig.name;
        config.key = srcConfig.key;
        config.parentKey = srcConfig.parentKey;
        config.renderCmd = srcConfig.renderCmd;
        config.icon = srcConfig.icon;
        config.description = srcConfig.description;
        config.sortOrder = srcConfig.sortOrder;
        config.params = srcConfig.params;
        config.extra = srcConfig.extra;
        // Unlike buildConfig, this appends the opacity to renderCmd whether or not the package
        // lists EffectOpacity.
        config.renderCmd = srcConfig.renderCmd + "|EffectOpacity=" +opacity ;
        config.fullCmd = srcConfig.renderCmd + "|EffectOpacity=" +opacity ;
        config.params.clear();
        return config;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
    public int getOpacity() {
        return this.opacity;
    }
}
