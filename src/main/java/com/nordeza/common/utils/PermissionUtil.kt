/*
 * Wraps Android runtime permission checks and requests into callback-style helpers for camera,
 * storage, audio and combined sets. Each launch method builds a permission list, picking the
 * storage entries by whether the SDK is at least Android 11. Most launch methods first check those
 * permissions through PermissionsManager and run block at once when all are held; launchRecord and
 * launchRecordAndCamera skip both that check and the popup. Otherwise PermissionTipsPopup is
 * shown, and only its button click starts PermissionsManager.requestJava. The request callback
 * runs block when everything is granted, otherwise shows a toast and runs blockError, and a denial
 * also opens the app's system settings page via jumpPermissionsSettings.
 */
package com.nordeza.common.utils

import android.Manifest.permission as Permission
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ToastUtils
import com.nordeza.common.popup.PermissionTipsPopup

/**
 * Keeps no state between calls, so every launch method rebuilds its own permission list on each
 * call.
 */
object PermissionUtil {

  //检查权限是否未开启
  private fun lacksPermission(mContexts:Context, permission:String):Boolean{
   // Only PERMISSION_DENIED counts as missing; any other result from checkSelfPermission is
   // treated as present.
   return ContextCompat.checkSelfPermission(mContexts,permission ) == PackageManager.PERMISSION_DENIED
  }

  /**
   * Returns true at the first missing permission and stops checking the rest; an empty list
   * returns false.
   */
  fun lacksPermissions(mContexts:Context,  mPermissions:List<String>):Boolean{
    for (permission in mPermissions) {
      if (lacksPermission(mContexts,permission )) {
        // Both outcomes are logged at error level under the same tag, so the log alone cannot show
        // which permission was missing.
        Log.e("TAG","-------没有开启权限")
        return true
      }
    }
    Log.e("TAG","-------权限已开启")
    return false
  }


  /**
   * 调起相机权限
   */
  fun launchOnlyCamera(context: Context, block:()->Unit, blockError:()->Unit){
    // The list holds only CAMERA; it is built before the fast-path check but used only by the
    // request inside the popup click.
    val permissions = ArrayList<String>()
    permissions.add(Permission.CAMERA)
    // A true result is treated as granted, so block runs without showing the popup or making a
    // request.
    if (PermissionsManager.checkSelfPermission(context, Permission.CAMERA)){
      block()
      return
    }
    //权限弹窗
    PermissionTipsPopup(context,"需要相机权限才能使用扫一扫功能").setBtnClick(object :PermissionTipsPopup.BtnClick{
      // The request starts only from the popup's button, so block and blockError are called from
      // the request callbacks, not from this method.
      override fun click() {
        PermissionsManager.requestJava(
          context,
          permissions,
          object : PermissionsManager.OnGkPermissionCallback {
            // Shows a toast, starts the settings screen, then runs blockError, which therefore
            // runs after the settings activity has been started.
            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean){
              ToastUtils.showShort("需要权限才行运行。请给予相应权限")
              PermissionUtil.jumpPermissionsSettings(context)
              blockError()
            }

            override fun onGranted(
              permissions: List<String>,
              allGranted: Boolean
            ) {
              // A partial grant shows the same toast and runs blockError, but does not open the
              // settings page the way onDenied does.
              if (allGranted) {
                block()
              } else {
                ToastUtils.showShort("需要权限才行运行。请给予相应权限")
                blockError()
              }
            }
          }
        )
      }
    }).showPopupWindow()
  }

  fun launchCamera(context: Context, block:()->Unit, blockError:()->Unit){
    val permissions = ArrayList<String>()
    // Build.VERSION_CODES.R is Android 11 (API 30). On API 29, for example, the list becomes
    // WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA; on API 30 it becomes
    // MANAGE_EXTERNAL_STORAGE, CAMERA.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      //android11则需要访问所有文件权限
      permissions.add(Permission.MANAGE_EXTERNAL_STORAGE)
      permissions.add(Permission.CAMERA)
    } else {
      //android11以下
      permissions.add(Permission.WRITE_EXTERNAL_STORAGE)
      permissions.add(Permission.READ_EXTERNAL_STORAGE)
      permissions.add(Permission.CAMERA)
    }

    // Repeats the same SDK split as the list above, so the permissions checked here match the ones
    // later requested; change both together.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
      if (PermissionsManager.checkSelfPermission(context, Permission.MANAGE_EXTERNAL_STORAGE) && PermissionsManager.checkSelfPermission(context, Permission.CAMERA)){
        block()
        return
      }
    }else{
      if (PermissionsManager.checkSelfPermission(context, Permission.WRITE_EXTERNAL_STORAGE) && PermissionsManager.checkSelfPermission(context, Permission.READ_EXTERNAL_STORAGE) && PermissionsManager.checkSelfPermission(context, Permission.CAMERA)){
        block()
        return
      }
    }

    //权限弹窗
    PermissionTipsPopup(context,null).setBtnClick(object :PermissionTipsPopup.BtnClick{
      // The popup is created with a null message here, unlike the other popups, which pass
      // explicit text.
      override fun click() {
        PermissionsManager.requestJava(
          context,
          permissions,
          object : PermissionsManager.OnGkPermissionCallback {
            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean){
              ToastUtils.showShort("需要权限才行运行。请给予相应权限")
              PermissionUtil.jumpPermissionsSettings(context)
              blockError()
            }

            override fun onGranted(
              permissions: List<String>,
              allGranted: Boolean
            ) {
              if (allGranted) {
                block()
              } else {
                ToastUtils.showShort("需要权限才行运行。请给予相应权限")
                blockError()
              }
            }
          }
        )
      }
    }).showPopupWindow()
  }

  /**
   * Same flow as launchCamera but without CAMERA, so on API 30 and above the list has a single
   * entry.
   */
  fun externalStorage(context: Context, block:()->Unit, blockError:()->Unit){
    val permissions = ArrayList<String>()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      //android11则需要访问所有文件权限
      permissions.add(Permission.MANAGE_EXTERNAL_STORAGE)
    } else {
      //android11以下
      permissions.add(Permission.WRITE_EXTERNAL_STORAGE)
      permissions.add(Permission.READ_EXTERNAL_STORAGE)
    }

    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
      if (PermissionsManager.checkSelfPermission(context, Permission.MANAGE_EXTERNAL_STORAGE) ){
        block()
        return
      }
    }else{
      if (PermissionsManager.checkSelfPermission(context, Permission.WRITE_EXTERNAL_STORAGE) && PermissionsManager.checkSelfPermission(context, Permission.READ_EXTERNAL_STORAGE)){
        block()
        return
      }
    }

    //权限弹窗
    PermissionTipsPopup(context,"需要存储权限才能选择本地的图片或文件").setBtnClick(object :PermissionTipsPopup.BtnClick{
      override fun click() {
        PermissionsManager.requestJava(
          context,
          permissions,
          object : PermissionsManager.OnGkPermissionCallback {
            // Here blockError runs before the settings screen is started, the reverse of the order
            // in the camera methods.
            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean){
              ToastUtils.showShort("需要权限才行运行。请给予相应权限")
              blockError()
              PermissionUtil.jumpPermissionsSettings(context)
            }

            override fun onGranted(
              permissions: List<String>,
              allGranted: Boolean
            ) {
              if (allGranted) {
                block()
              } else {
                ToastUtils.showShort("需要权限才行运行。请给予相应权限")
                blockError()
              }
            }
          }
        )
      }
    }).showPopupWindow()
  }

  //录音权限
  fun launchRecord(context: Context, block:()->Unit, blockError:()->Unit){
    // Requests RECORD_AUDIO directly, with no pre-check and no popup, so the callbacks fire even
    // when the permission is already held.
    val permissions = ArrayList<String>()
    permissions.add(Permission.RECORD_AUDIO)

    PermissionsManager.requestJava(
      context,
      permissions,
      object : PermissionsManager.OnGkPermissionCallback {
        override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean) {
          ToastUtils.showShort("需要权限才行运行。请给予相应权限")
          blockError()
          PermissionUtil.jumpPermissionsSettings(context)
        }

        override fun onGranted(
          permissions: List<String>,
          allGranted: Boolean
        ) {
          if (allGranted) {
            block()

          } else {
            ToastUtils.showShort("需要权限才行运行。请给予相应权限")
            blockError()
          }
        }
      }
    )
  }

  //所有权限
  fun launchAllPermissions(context: Context, block:()->Unit, blockError:()->Unit){
    // Combines the storage set with audio. RECORD_AUDIO is appended after the SDK branch, so it is
    // requested on both paths.
    val permissions = ArrayList<String>()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      //android11则需要访问所有文件权限
      permissions.add(Permission.MANAGE_EXTERNAL_STORAGE)
    } else {
      //android11以下
      permissions.add(Permission.WRITE_EXTERNAL_STORAGE)
      permissions.add(Permission.READ_EXTERNAL_STORAGE)
    }
    permissions.add(Permission.RECORD_AUDIO)

    // Every permission in the list must pass for the fast path, e.g. on API 29 all three of WRITE,
    // READ and RECORD_AUDIO.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
      if (PermissionsManager.checkSelfPermission(context, Permission.MANAGE_EXTERNAL_STORAGE) && PermissionsManager.checkSelfPermission(context, Permission.RECORD_AUDIO)){
        block()
        return
      }
    }else{
      if (PermissionsManager.checkSelfPermission(context, Permission.WRITE_EXTERNAL_STORAGE) && PermissionsManager.checkSelfPermission(context, Permission.READ_EXTERNAL_STORAGE) && PermissionsManager.checkSelfPermission(context, Permission.RECORD_AUDIO)){
        block()
        return
      }
    }

    //权限弹窗
    PermissionTipsPopup(context,"需要录音权限和存储权限才能使用音频录制和音频保存功能").setBtnClick(object :
      PermissionTipsPopup.BtnClick{
      override fun click() {
        PermissionsManager.requestJava(
          context,
          permissions,
          object : PermissionsManager.OnGkPermissionCallback {
            override fun onDenied(permissions: List<String>, doNotAskAgain: Boolean){
              ToastUtils.showShort("需要权限才行运行。请给予相应权限")
              blockError()
              PermissionUtil.jumpPermissionsSettings(context)
            }

            override fun onGranted(
              permissions: List<String>,
              allGranted: Boolean
            ) {
              if (allGranted) {
                block()

              } else {
                ToastUtils.showShort("需要权限才行运行。请给予相应权限")
                blockError()
              }
            }
          }
        )
      }
    }).showPopupWindow()
  }

  //录音权限+相机权限
  fun launchRecordAndCamera(context: Context, block:()->Unit, blockError:()->Unit){
    // Like launchRecord, this requests immediately without a pre-check or popup. Denial and
    // partial-grant handling match the other launch methods.
    val permissions = ArrayList<String>()
    permissions.add(Permission.RECORD_AUDIO)
    permissions.add(Permission.CAMERA)
    PermissionsManager.requestJava(
      context, permissions, object : PermissionsManager.OnGkPermissionCallback {
      override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
        ToastUtils.showShort("需要权限才行运行。请给予相应权限")
        blockError()
        PermissionUtil.jumpPermissionsSettings(context)
      }

      override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
        if (allGranted) {
          block()
        } else {
          ToastUtils.showShort("需要权限才行运行。请给予相应权限")
          blockError()
        }
      }

    })
  }

  //去系统设置打开权限
  internal fun jumpPermissionsSettings(context: Context){
    // ACTION_APPLICATION_DETAILS_SETTINGS with a "package" URI for this app opens its detail page
    // in system settings.
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
    val uri = Uri.fromParts("package", context.packageName, null)
    intent.data = uri
    // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the given context is not an Activity,
    // such as the application context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
  }
}
