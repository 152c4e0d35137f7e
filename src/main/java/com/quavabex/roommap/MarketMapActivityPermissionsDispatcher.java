/*
 * Gates getPermissionSuc on MarketMapActivity behind the two external-storage permissions. If both
 * are already granted it calls straight through; otherwise it either shows the activity's
 * rationale via getPermissionTip with a request object, or asks the system directly. The system
 * answer comes back through onRequestPermissionsResult, which the activity must forward, and is
 * matched by request code 0.
 */
package com.quavabex.roommap;

import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MarketMapActivityPermissionsDispatcher {
  private static final int REQUEST_GETPERMISSIONSUC = 0;

  private static final String[] PERMISSION_GETPERMISSIONSUC = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private MarketMapActivityPermissionsDispatcher() {
  }

  static void getPermissionSucWithPermissionCheck(MarketMapActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_GETPERMISSIONSUC)) {
      target.getPermissionSuc();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPERMISSIONSUC)) {
        target.getPermissionTip(new MarketMapActivityGetPermissionSucPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSIONSUC, REQUEST_GETPERMISSIONSUC);
      }
    }
  }

  static void onRequestPermissionsResult(MarketMapActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_GETPERMISSIONSUC:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.getPermissionSuc();
      } else {
        // After a denial, Android reports no rationale when the user chose not to be asked again,
        // so that case goes to neverRefusePermission instead of refusePermission.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_GETPERMISSIONSUC)) {
          target.neverRefusePermission();
        } else {
          target.refusePermission();
        }
      }
      break;
      default:
      break;
    }
  }

  private static final class MarketMapActivityGetPermissionSucPermissionRequest implements PermissionRequest {
    /**
     * Weak so a pending rationale prompt does not keep a finished activity alive; proceed and
     * cancel do nothing once it is gone.
     */
    private final WeakReference<MarketMapActivity> weakTarget;

    private MarketMapActivityGetPermissionSucPermissionRequest(MarketMapActivity target) {
      this.weakTarget = new WeakReference<MarketMapActivity>(target);
    }

    @Override
    public void proceed() {
      MarketMapActivity target = weakTarget.get();
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_GETPERMISSIONSUC, REQUEST_GETPERMISSIONSUC);
    }

    @Override
    public void cancel() {
      MarketMapActivity target = weakTarget.get();
      if (target == null) return;
      target.refusePermission();
    }
  }
}
