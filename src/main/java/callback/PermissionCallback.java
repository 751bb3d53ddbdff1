package callback;

import com.luck.picture.lib.interfaces.OnCallbackListener;

/**
 * Told by the picker whether the permissions it asked for were granted in the end.
 */
public interface PermissionCallback extends OnCallbackListener<Boolean> {
}
