/*
 * Resolves the app's cache and save directories from BaseApplication.context, copies a stream into
 * a file and deletes paths recursively.
 */
package vellanix.ezcx.net.apublic.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import vellanix.ezcx.net.apublic.base.BaseApplication;

public class FileUtil {

    public static String getDefaultCacheDir() {
        return BaseApplication.context.getCacheDir().getAbsolutePath();
    }

    public static String getSaveDir() {
        File dir = BaseApplication.context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is not available, so internal files
        // storage is used instead.
        if (dir == null) dir = BaseApplication.context.getFilesDir();
        return dir.getAbsolutePath();
    }

    /** 保存流到 dir/name，返回文件路径 */
    public static String saveFile(String dir, String name, InputStream in) throws FileNotFoundException {
        File d = new File(dir);
        d.mkdirs();
        File file = new File(d, name);
        // A FileNotFoundException here leaves the method before anything is copied; later read or
        // write errors are only printed, and the path is still returned.
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                out.close();
                in.close();
            } catch (IOException ignored) {
            }
        }
        return file.getAbsolutePath();
    }

    /**
     * Children are deleted first because a directory must be empty before delete succeeds; the
     * return value reflects only the top path, and a missing path gives false.
     */
    public static boolean deleteDir(String path) {
        File f = new File(path);
        if (f.isDirectory()) {
            File[] children = f.listFiles();
            if (children != null) {
                for (File c : children) deleteDir(c.getAbsolutePath());
            }
        }
        return f.delete();
    }
}
