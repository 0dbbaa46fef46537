/*
 * Holds the download directory and full APK path that VersionManager fills in and the download
 * thread reads.
 */
package app.update.config;

public class DownloadConfig {

	//下载的APK路径
	private String apkDir;
	//下载的APK文件完整路径
	private String apkFileName;

	public String getApkDir() {
		return apkDir;
	}

	public void setApkDir(String apkDir) {
		this.apkDir = apkDir;
	}

	public String getApkFileName() {
		return apkFileName;
	}

	public void setApkFileName(String apkFileName) {
		this.apkFileName = apkFileName;
	}
}
