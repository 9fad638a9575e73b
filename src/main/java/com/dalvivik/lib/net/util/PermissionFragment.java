/*
 * Headless fragment that runs runtime-permission and install-unknown-apps requests for its host
 * and reports the result through a PermissionCallback. getOrAttach finds the fragment by tag or
 * adds it synchronously. requestPermissionList or requestInstallPermission then store the callback
 * and either report success at once or start a system request. onRequestPermissionsResult and
 * onActivityResult carry the flow on. Denials with a rationale show a dialog that asks again,
 * other denials open the app details screen, and an install refusal opens the unknown-sources
 * screen. notifyAndRemove calls onGranted and removes the fragment.
 */
package com.dalvivik.lib.net.util;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@Instrumented
public class PermissionFragment extends Fragment {
  /**
   * Request codes used to route results back to onRequestPermissionsResult and onActivityResult.
   */
  public static final int REQUEST_INSTALL_PACKAGES = 43;
  private static final String TAG = "TAG_PERMISSION_FRAGMENT";
  private static final int REQUEST_UNKNOWN_SOURCES = 0b100100;
  private static final int REQUEST_PERMISSIONS = 0b1001100100;
  private static final int REQUEST_APP_DETAILS = 0b1010100000;
  private PermissionCallback callback;

  public static PermissionFragment getOrAttach(FragmentManager manager) {
    Fragment fragment = manager.findFragmentByTag(TAG);
    // The instanceof check skips a fragment of another type that uses the same tag; a new one is
    // added instead.
    if (fragment != null && fragment instanceof PermissionFragment) {
      return (PermissionFragment) fragment;
    }
    PermissionFragment permissionFragment = new PermissionFragment();
    FragmentTransaction transaction = manager.beginTransaction();
    FragmentTransaction added = transaction.add(permissionFragment, TAG);
    VdsAgent.onFragmentTransactionAdd(transaction, permissionFragment, TAG, added);
    added.commitAllowingStateLoss();
    // Running the add at once means the returned fragment is attached, so getActivity and
    // getContext work in the request method called next. commitAllowingStateLoss lets this happen
    // even after the host saved its state.
    manager.executePendingTransactions();
    return permissionFragment;
  }

  /**
   * Below API 23 permissions are granted at install time, so onGranted fires at once.
   */
  public void requestPermissionList(@NonNull List<String> permissions, @NonNull PermissionCallback callback) {
    this.callback = callback;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      List<String> deniedList = getDeniedPermissions(permissions);
      if (deniedList.isEmpty()) {
        notifyAndRemove();
      } else {
        // The rationale check looks at the whole list, but the dialog, or the direct request, asks
        // again only for the denied permissions.
        List<String> rationalePermission = getRationaleList(permissions);
        if (!rationalePermission.isEmpty()) {
          showRationaleDialog(deniedList);
        } else {
          requestPermissions(deniedList.toArray(new String[deniedList.size()]), REQUEST_PERMISSIONS);
        }
      }
    } else {
      notifyAndRemove();
    }
  }

  /**
   * The dialog cannot be cancelled, so its one button always leads on to the system request.
   */
  private void showRationaleDialog(final List<String> alwaysDeniedPermissions) {
    android.support.v7.app.AlertDialog dialog =
        new android.support.v7.app.AlertDialog.Builder(getActivity()).setCancelable(false).setTitle("提示").setMessage("需要开启权限才能使用该功能")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          @Instrumented
          public void onClick(DialogInterface dialog, int which) {
            VdsAgent.onClick(this, dialog, which);
            dialog.dismiss();
            requestPermissions(alwaysDeniedPermissions.toArray(new String[alwaysDeniedPermissions.size()]),
                REQUEST_PERMISSIONS);
          }
        }).create();
    dialog.show();
    VdsAgent.showDialog(dialog);
  }

  @RequiresApi(api = Build.VERSION_CODES.M)
  private final List<String> getRationaleList(List<String> fetchList) {
    List<String> rationaleList = new ArrayList<>();
    for (String permission : fetchList) {
      if (getActivity().shouldShowRequestPermissionRationale(permission)) {
        rationaleList.add(permission);
      }
    }
    return rationaleList;
  }

  /**
   * Below API 23 this always returns true.
   */
  public boolean isGranted(String permission) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      if (android.support.v4.content.ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
        return false;
      } else {
        return true;
      }
    } else {
      return true;
    }
  }

  private List<String> getDeniedPermissions(List<String> permissions) {
    List<String> deniedList = new ArrayList<>();
    for (String permission : permissions) {
      if (!isGranted(permission)) {
        deniedList.add(permission);
      }
    }
    return deniedList;
  }

  public void requestInstallPermission(@NonNull PermissionCallback callback) {
    // Below API 26 nothing happens: the callback is neither stored nor called.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      this.callback = callback;
      PackageManager pm = getContext().getPackageManager();
      if (pm.canRequestPackageInstalls()) {
        notifyAndRemove();
      } else {
        // The answer arrives in onRequestPermissionsResult under REQUEST_INSTALL_PACKAGES.
        requestPermissions(new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, REQUEST_INSTALL_PACKAGES);
      }
    }
  }

  @Override
  @RequiresApi(api = Build.VERSION_CODES.M)
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // With an empty array the flow stays pending: no callback runs and the fragment stays
    // attached.
    if (permissions.length == 0) {
      return;
    }
    if (requestCode == REQUEST_PERMISSIONS) {
      List<String> denied = new ArrayList<>();
      // permissions and grantResults are parallel arrays, so the same index names the permission
      // and its result.
      for (int i = 0; i < grantResults.length; i++) {
        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
          denied.add(permissions[i]);
        }
      }
      if (denied.isEmpty()) {
        notifyAndRemove();
      } else {
        // A denial that still has a rationale shows the dialog again. A denial without one opens
        // app settings, and returning from there reports onDenied.
        List<String> rationaleList = getRationaleList(denied);
        if (!rationaleList.isEmpty()) {
          showRationaleDialog(denied);
        } else {
          openAppSettings();
        }
      }
    } else if (requestCode == REQUEST_INSTALL_PACKAGES) {
      // A refusal opens the unknown-sources screen, whose result comes back to onActivityResult
      // under REQUEST_UNKNOWN_SOURCES.
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        notifyAndRemove();
      } else {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          openUnknownSourceSettings();
        }
      }
    }
  }

  /**
   * onGranted runs before the fragment is removed; commitAllowingStateLoss lets the removal go
   * ahead after the host saved its state.
   */
  private void notifyAndRemove() {
    if (callback != null) {
      callback.onGranted();
    }
    getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_UNKNOWN_SOURCES) {
      if (resultCode == Activity.RESULT_OK) {
        notifyAndRemove();
      } else if (resultCode == Activity.RESULT_CANCELED) {
        // On RESULT_CANCELED the settings screen opens again, so it reappears each time the user
        // backs out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          openUnknownSourceSettings();
        }
      }
    } else if (requestCode == REQUEST_APP_DETAILS) {
      // Returning from app details always reports onDenied, whatever the user changed there.
      if (callback != null) {
        callback.onDenied();
      }
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  private void openUnknownSourceSettings() {
    // The "package:" URI opens the unknown-sources screen for this app only.
    Uri packageUri = Uri.parse("package:" + getContext().getPackageName());
    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
    startActivityForResult(intent, REQUEST_UNKNOWN_SOURCES);
  }

  private void openAppSettings() {
    try {
      Intent localIntent = new Intent();
      // From API 9 the standard details action is used with a package URI; older versions go to
      // the settings class directly.
      if (Build.VERSION.SDK_INT >= 9) {
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
      } else if (Build.VERSION.SDK_INT <= 8) {
        localIntent.setAction(Intent.ACTION_VIEW);
        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
        localIntent.putExtra("com.android.settings.ApplicationPkgName", getContext().getPackageName());
      }
      // Starting for a result sends the return to onActivityResult as REQUEST_APP_DETAILS. If no
      // activity can be started, the exception is printed and no callback runs.
      startActivityForResult(localIntent, REQUEST_APP_DETAILS);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // A result that arrives after destruction finds no callback, and notifyAndRemove skips
    // onGranted.
    this.callback = null;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    VdsAgent.onFragmentHiddenChanged(this, hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    VdsAgent.onFragmentPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    VdsAgent.onFragmentResume(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
  }

  public interface PermissionCallback {
    void onGranted();

    void onDenied();
  }
}
