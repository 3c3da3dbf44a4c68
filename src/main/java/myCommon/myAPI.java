package myCommon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Vector;
import java.util.stream.Stream;

/**
 * File, folder, process and sleep helpers.
 */
public class myAPI {
    public static void msleep(long nMilliSecond) {
        try {
            Thread.sleep(nMilliSecond);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static boolean QueryFileExist(String strPath) { return new File(strPath).isFile(); }

    public static boolean QueryDirectoryExist(String strPath) { return new File(strPath).isDirectory(); }

    public static boolean CreateSubDirectory(String strPath) { return new File(strPath).mkdirs(); }

    public static boolean isReadablePath(String strPath) { return new File(strPath).canRead(); }

    public static boolean isWriteablePath(String strPath) { return new File(strPath).canWrite(); }

    public static boolean DeleteFile(String strPath) { return new File(strPath).delete(); }

    public static long GetFileSize(String strPath) { return new File(strPath).length(); }

    /** The file's name without its folder and extension. */
    public static String GetFileTitle(String strPath) {
        String strName = new File(strPath).getName();
        int nDot = strName.lastIndexOf('.');
        return nDot < 0 ? strName : strName.substring(0, nDot);
    }

    /** The extension without the dot, "" when there is none. */
    public static String GetFileExtension(String strPath) {
        String strName = new File(strPath).getName();
        int nDot = strName.lastIndexOf('.');
        return nDot < 0 ? "" : strName.substring(nDot + 1);
    }

    public static boolean GetFileTime(myFileTimeData timeData, String strPath) {
        File file = new File(strPath);
        if (!file.exists()) return false;
        timeData.lastWriteTime = LocalDateTime.ofInstant(Instant.ofEpochMilli(file.lastModified()), ZoneId.systemDefault());
        return true;
    }

    /** Clears vtOut and adds the full paths of the files in the folder, by name. */
    public static boolean GetFileLists(Vector<String> vtOut, String strFolder, String strFilter, int nOption) {
        vtOut.clear();
        File[] files = new File(strFolder).listFiles(File::isFile);
        if (files == null) return false;
        Arrays.sort(files);
        for (File file : files) vtOut.add(file.getPath());
        return true;
    }

    /** Adds the full paths of every file below the folder. */
    public static boolean GetFolderAllFiles(Vector<String> vtOut, String strFolder) {
        try (Stream<Path> paths = Files.walk(Paths.get(strFolder))) {
            paths.filter(Files::isRegularFile).forEach(path -> vtOut.add(path.toString()));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** The rest of the stream's bytes; a read loop, as InputStream.readAllBytes comes only at API 33. */
    public static byte[] ReadAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int readBytes;
        while ((readBytes = in.read(buffer)) != -1) out.write(buffer, 0, readBytes);
        return out.toByteArray();
    }

    /** Runs the command and waits for it; its exit code, or -1 when it could not run. */
    public static int ExecuteProcessAndWait(String[] cmdArray) {
        try {
            Process process = new ProcessBuilder(cmdArray).redirectErrorStream(true).start();
            InputStream in = process.getInputStream();
            byte[] buffer = new byte[8192];
            while (in.read(buffer) != -1) { }
            return process.waitFor();
        } catch (IOException e) {
            return -1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
    }
}
