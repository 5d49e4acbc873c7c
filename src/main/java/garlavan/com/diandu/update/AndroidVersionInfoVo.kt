/*
 * Seven string properties of Android version information, with equality and copy generated because
 * it is a data class.
 */
package garlavan.com.diandu.update

data class AndroidVersionInfoVo(
        var apkSize: String,
        var downloadUrl: String,
        var versionsContent: String,
        var renewal: String,
        var date: String,
        var versionsMark: String,
        var versionName: String
)
