/*
 * Extracts every entry of a zip archive under one output folder in the archive's entry order,
 * recreating its folders. Any IOException, including an entry that would land outside the folder,
 * ends the extraction and is rethrown as UnZipException with the cause attached. Files written
 * before that point stay on disk.
 */
package unzip;

import com.common.common.utils.FileUtils;
import com.common.common.zipfile.UnZipException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a zip file into a folder, keeping the folders inside the archive.
 */
public class ZipExtractor {

    public static void unzip(String zipPath, String outputDir) throws UnZipException {
        try (ZipFile zip = new ZipFile(zipPath)) {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(outputDir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named "../x" resolves
                // outside outputDir and stops the whole extraction instead of being written.
                if (!target.getCanonicalFile().toPath().startsWith(new File(outputDir).getCanonicalFile().toPath())) {
                    throw new IOException("entry outside output folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                // A zip need not list folder entries before the files inside them, so the parent
                // folder is created here when missing.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (InputStream in = zip.getInputStream(entry);
                     OutputStream out = new BufferedOutputStream(new FileOutputStream(target))) {
                    FileUtils.copy(in, out);
                }
            }
        } catch (IOException e) {
            throw new UnZipException("unzip failed: " + zipPath, e);
        }
    }
}
