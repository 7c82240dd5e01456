/*
 * Opens a local file in another app through an ACTION_VIEW intent. The File is first turned into a
 * shareable Uri by getUriFromFile: a FileProvider content URI on Android N and later, a plain file
 * URI before that. Both openFile overloads start with a GET_CONTENT intent and switch it to
 * ACTION_VIEW. They set the MIME type, grant read access to the receiver, and print rather than
 * rethrow any launch failure.
 */
package com.dalvitor.common.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.util.Log
import androidx.core.content.FileProvider
import java.io.File

/**
 *   @describe 系统方法封装
 */
const val ppt = "ppt";
//以 PowerPoint 类型打开文件
fun openFile(ctx:Context, file:File) {
    var intent =  Intent("android.intent.action.GET_CONTENT")
    var uri= getUriFromFile(ctx,file)
    Log.d("uri:",uri.toString())
    intent .setDataAndType(uri,"file/*")
    intent.setAction(Intent.ACTION_VIEW)
    //Intent.ACTION_VIEW：用于显示用户的数据。
    intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK)



    intent.setDataAndType(uri, "application/vnd.ms-powerpoint")

       intent.addCategory(Intent.CATEGORY_DEFAULT)
    // 设置FLAG权限为可读
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

    try {
         // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context. Failures, such as
         // no app handling the type, only reach the log.
         ctx.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Opens the file with a viewer of its type: ppt opens it as PowerPoint, any other type as a plain file.
 */
fun openFile(ctx:Context, file:File,type:String) {
    var intent =  Intent("android.intent.action.GET_CONTENT")
    var uri= getUriFromFile(ctx,file)
    Log.d("uri:",uri.toString())
    intent .setDataAndType(uri,"file/*")
    if (type == ppt) intent.setDataAndType(uri, "application/vnd.ms-powerpoint")
    intent.setAction(Intent.ACTION_VIEW)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        ctx.startActivity(intent)
    } catch (e: Exception) {
        e.printStackTrace()
    }


}


fun getUriFromFile(ctx: Context, file: File): Uri {
    val imageUri: Uri
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        imageUri = FileProvider.getUriForFile(ctx,  ctx.packageName + ".fileProvider", file)
    } else {
        imageUri = Uri.fromFile(file)
    }
    return imageUri
}
