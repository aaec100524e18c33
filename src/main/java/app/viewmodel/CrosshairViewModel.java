/*
 * Exposes crosshair settings as LiveData that views can observe. Each field is seeded once from
 * AppSettings when the model is constructed. Nothing here writes changed values back to
 * AppSettings.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.AppSettings;

public final class CrosshairViewModel extends ViewModel {

    public final MutableLiveData<String> name;
    public final MutableLiveData<Float> scale;
    public final MutableLiveData<Float> opacity;
    public final MutableLiveData<Float> rotate;
    public final MutableLiveData<Integer> xOffset;
    public final MutableLiveData<Integer> yOffset;
    public final MutableLiveData<Boolean> visible;
    public final MutableLiveData<Boolean> enabled;

    public CrosshairViewModel() {
        AppSettings settings = AppSettings.INSTANCE;
        // The name comes from the stored increment as text, so an increment of 3 gives "3".
        name = new MutableLiveData<>(String.valueOf(settings.getIncrement()));
        // The size is widened to float so it fits the Float LiveData; a size of 2 becomes 2.0f.
        scale = new MutableLiveData<>((float) settings.getSize());
        opacity = new MutableLiveData<>(settings.getOpacity());
        rotate = new MutableLiveData<>(settings.getRotate());
        xOffset = new MutableLiveData<>(settings.getOffsetX());
        yOffset = new MutableLiveData<>(settings.getOffsetY());
        // visible starts from the easy-switch status, and the next line seeds enabled from the
        // notch status.
        visible = new MutableLiveData<>(settings.getEasySwitchStatus());
        enabled = new MutableLiveData<>(settings.getNotchStatus());
    }

    public final MutableLiveData<Boolean> getVisible() {
        return visible;
    }

    public final MutableLiveData<String> getName() {
        return name;
    }

    public final MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public final MutableLiveData<Integer> getXOffset() {
        return xOffset;
    }

    public final MutableLiveData<Integer> getYOffset() {
        return yOffset;
    }

    public final MutableLiveData<Float> getOpacity() {
        return opacity;
    }

    public final MutableLiveData<Float> getRotate() {
        return rotate;
    }

    public final MutableLiveData<Float> getScale() {
        return scale;
    }

    public final void onIndexChanged(int index) {
    }

}
