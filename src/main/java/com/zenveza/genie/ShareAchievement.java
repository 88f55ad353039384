/*
 * Opens the system share chooser with the given subject and text, attaching the app icon saved as
 * a PNG in the public Pictures folder. Before that it builds a FileProvider URI for a file under
 * the app's files directory. It grants read and write access on that URI to each activity the
 * package manager returns for an empty intent. Everything runs in one synchronous call on the
 * caller's thread, including the PNG write.
 */
package com.zenveza.genie;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

public class ShareAchievement {

    public static void share_logro(String quote, String subject, Context ctx){
        File imagePath = new File(ctx.getFilesDir(), "images");
        File newFile = new File(imagePath, "star_on.png");
        Uri contentUri = FileProvider.getUriForFile(ctx, "com.zenveza.genie.fileprovider", newFile);
        Bitmap icon;
        try {
            icon = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icono);
            Uri.parse(MediaStore.Images.Media.insertImage(ctx.getContentResolver(), icon,null, null));
        }catch(NullPointerException e){
        }

        System.out.println("PATH:" + imagePath + " - " + contentUri.getPath());

        // Grant read/write access on the URI to the resolved activities
        Intent intent = new Intent();
        List<ResolveInfo> resInfoList = ctx.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            ctx.grantUriPermission(packageName, contentUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        Bitmap bmpUri = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.icono);
        String fileName = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/iconogm.png";
        File file = new File(fileName);

        // The icon is written only when iconogm.png is missing, and an existing file is reused as
        // is. A write error is printed and sharing still goes on.
        if (!file.exists()) {
            try {
                OutputStream stream = new FileOutputStream(file);
                bmpUri.compress(Bitmap.CompressFormat.PNG, 100, stream);
                stream.flush();
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        Uri uri = Uri.parse("file://" + file.getPath());

        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
        sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);

        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, quote);
        sharingIntent.setType("*/*");

        // The chooser's title is the app name string.
        ctx.startActivity(Intent.createChooser(sharingIntent, ctx.getString(R.string.app_name)));
    }
}
