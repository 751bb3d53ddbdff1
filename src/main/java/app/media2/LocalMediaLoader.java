/*
 * Scans one directory, without descending into subfolders, and turns each file that passes the
 * shared picture config's filters into a LocalMedia entry. loadMediaFiles applies its filters in a
 * fixed order: media type, mime whitelist, GIF and size. It then reads width, height and duration
 * through MediaFileInfoUtils, and only after that applies the duration limits. loadMediaFolder
 * calls it, sorts the result by added time and uses the first entry as the folder's cover. Both
 * read their settings from the config that PictureConfigHolder hands out.
 */
package app.media2;

import android.content.Context;
import android.text.TextUtils;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;
import com.luck.picture.lib.utils.SdkVersionUtils;
import com.luck.picture.lib.utils.SortUtils;
import com.luck.picture.lib.utils.ValueOf;

import java.io.File;
import java.io.FileFilter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import app.media.MediaExtraInfo;

import selectorutils.MediaFileInfoUtils;

import selectorconfig.PictureConfig;
import selectorconfig.PictureConfigHolder;

public abstract class LocalMediaLoader {

    /**
     * Returns null for an empty path and an empty list when the directory is missing or
     * unreadable. Otherwise it returns one LocalMedia per accepted file, in listFiles order, in a
     * raw ArrayList.
     */
    public static ArrayList loadMediaFiles(final Context context, final String path) {
        if (TextUtils.isEmpty(path)) return null;

        final ArrayList mediaList = new ArrayList();

        final File parentFile = new File(path);
        if (!parentFile.exists()) return mediaList;

        // Only non-directories are kept, so files inside subfolders are never listed.
        final File[] fileList = parentFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return !pathname.isDirectory();
            }
        });

        // listFiles yields null when the path is not a directory or cannot be read.
        if (fileList == null) {
            return mediaList;
        }

        final PictureConfig config = PictureConfigHolder.getInstance().getConfig();

        // One MessageDigest is reused for every file; digest() resets it after each hash, so an id
        // never depends on earlier files. If MD5 is unavailable, digest stays null and ids fall
        // back to the timestamp below.
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        for (final File file : fileList) {
            final String filePath = file.getAbsolutePath();
            final String mimeType = MediaFileInfoUtils.getMimeType(filePath);

            // A mediaType other than image, video or audio skips this check, so any mime type
            // passes here.
            if (config.mediaType == SelectMimeType.ofImage()) {
                if (!PictureMimeType.isHasImage(mimeType)) {
                    continue;
                }
            } else if (config.mediaType == SelectMimeType.ofVideo()) {
                if (!PictureMimeType.isHasVideo(mimeType)) {
                    continue;
                }
            } else if (config.mediaType == SelectMimeType.ofAudio()) {
                if (!PictureMimeType.isHasAudio(mimeType)) {
                    continue;
                }
            }

            // A null or empty specifiedFiles list means no whitelist; otherwise the exact mime
            // string must be in it.
            if (config.specifiedFiles != null && config.specifiedFiles.size() > 0 && !config.specifiedFiles.contains(mimeType)) {
                continue;
            }

            if (!config.showGif && PictureMimeType.isHasGif(mimeType)) {
                continue;
            }

            final String absolutePath = file.getAbsolutePath();
            final long size = file.length();
            // Empty files are dropped before any metadata is read for them.
            if (size <= 0) {
                continue;
            }

            // Id derived from the MD5 of the path, falling back to the modification time
            final long id;
            if (digest != null) {
                digest.update(absolutePath.getBytes());
                // longValue keeps only the low 64 bits of the 128-bit hash, so the id can be
                // negative even though the BigInteger is positive.
                id = new BigInteger(1, digest.digest()).longValue();
            } else {
                // Fallback id is the modification time in seconds.
                id = file.lastModified() / 1000;
            }

            // Every file in one scan gets the same bucket id, taken from the folder name's hash,
            // so folders with the same name in different places share it.
            final long bucketId = ValueOf.toLong(parentFile.getName().hashCode());

            final long dateTaken = file.lastModified() / 1000;

            long duration = 0;
            int width = 0;
            int height = 0;

            // The image branch leaves duration at 0; only video and audio fill it in.
            if (PictureMimeType.isHasVideo(mimeType)) {
                final MediaExtraInfo extraInfo = MediaFileInfoUtils.getVideoInfo(context, absolutePath);
                width = extraInfo.getWidth();
                height = extraInfo.getHeight();
                duration = extraInfo.getDuration();
            } else if (PictureMimeType.isHasAudio(mimeType)) {
                final MediaExtraInfo extraInfo = MediaFileInfoUtils.getAudioInfo(context, absolutePath);
                width = extraInfo.getWidth();
                height = extraInfo.getHeight();
                duration = extraInfo.getDuration();
            } else {
                final MediaExtraInfo extraInfo = MediaFileInfoUtils.getImageInfo(context, absolutePath);
                width = extraInfo.getWidth();
                height = extraInfo.getHeight();
            }

            // Duration limits apply only to video and audio, and a limit of 0 disables that bound.
            // Example: minDuration 3000 with a duration of 2500 drops the file. A duration of 0 is
            // dropped even when no limits are set.
            if (PictureMimeType.isHasVideo(mimeType) || PictureMimeType.isHasAudio(mimeType)) {
                if (config.minDuration > 0 && duration < config.minDuration) {
                    continue;
                }

                if (config.maxDuration > 0 && duration > config.maxDuration) {
                    continue;
                }

                if (duration == 0) {
                    continue;
                }
            }

            final LocalMedia localMedia = LocalMedia.create();

            localMedia.setId(id);
            localMedia.setPath(absolutePath);
            localMedia.setRealPath(absolutePath);
            localMedia.setFileName(file.getName());
            localMedia.setParentFolderName(parentFile.getName());
            localMedia.setDuration(duration);
            localMedia.setChooseModel(config.mediaType);
            localMedia.setMimeType(mimeType);
            localMedia.setWidth(width);
            localMedia.setHeight(height);
            localMedia.setSize(size);
            localMedia.setBucketId(bucketId);
            localMedia.setDateAddedTime(dateTaken);
            // Set only when SdkVersionUtils.isQ() holds, otherwise null.
            localMedia.setSandboxPath(SdkVersionUtils.isQ() ? absolutePath : null);

            mediaList.add(localMedia);
        }

        return mediaList;
    }

    /**
     * Returns null when loadMediaFiles gives null or an empty list. Otherwise it returns a folder
     * whose name, cover path, mime type and bucket id come from the first item after sorting, and
     * whose data is the whole sorted list.
     */
    public static LocalMediaFolder loadMediaFolder(final Context context, final String path) {
        final ArrayList<LocalMedia> mediaList = LocalMediaLoader.loadMediaFiles(context, path);

        LocalMediaFolder localMediaFolder = null;

        if (mediaList != null && mediaList.size() > 0) {
            // Sorting is done in place before index 0 is read, so SortUtils's ordering decides
            // which file becomes the cover.
            SortUtils.sortLocalMediaAddedTime(mediaList);
            final LocalMedia localMedia = mediaList.get(0);
            localMediaFolder = new LocalMediaFolder();

            localMediaFolder.setFolderName(localMedia.getParentFolderName());
            localMediaFolder.setFirstImagePath(localMedia.getPath());
            localMediaFolder.setFirstMimeType(localMedia.getMimeType());
            localMediaFolder.setBucketId(localMedia.getBucketId());
            localMediaFolder.setFolderTotalNum(mediaList.size());
            localMediaFolder.setData(mediaList);
        }

        return localMediaFolder;
    }
}
