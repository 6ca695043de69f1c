/*
 * Downloads an image over HTTP into memory, writes it to a folder on external storage, asks the
 * media scanner to index it, and hands the file to QianNiuBigUpdown for upload. saveImage drives
 * the whole path. getImage joins the two URL halves and reads the body through readStream; then
 * the file is written and both scan broadcasts are sent before the upload starts. Every step
 * blocks on network or disk, so saveImage has to run off the main thread, as QianNiuUpdown does.
 */
package com.midero.emojibattle.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mob.tools.utils.Data;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 缓存图片
 *
 */
public class CacheImage {
	
    
	/** 
     * 下载图片保存到本地，并上传 
     * @param imageUrlFirst 图片地址前半部分 
     * @param imageUrlend 图片地址后半部分 
     * @param context 上下文 
     * @return 本地保存路径 
     */  
    public String saveImage(String imageUrlFirst,String imageUrlend,final Context context) {  
    	// Stays empty if the download throws before the name is built, and that empty string is
    	// what gets returned.
    	String fileName="";
        //生成本地缓存路径  
        String path=Environment.getExternalStorageDirectory().getAbsolutePath()+ "/TTdoutu";  
        FileOutputStream fos=null;
	    try{  
	        byte[] data = getImage(imageUrlFirst,imageUrlend);  
	        System.out.println(")))");
	        File imageFile = new File(path);  
	        // The extension is the four characters starting at the last dot of the first URL half,
	        // so imageUrlFirst must carry the file name. For example, a first half ending in
	        // "abc.png?watermark/1/image/" yields ".png". The second half is never looked at, so
	        // any dots in it cannot end up in the extension.
	        fileName=path+"/"+new Data().toString()+Math.random()+imageUrlFirst.substring(imageUrlFirst.lastIndexOf("."), imageUrlFirst.lastIndexOf(".")+4);
	        // mkdir creates only the last folder, so the external storage root must already exist.
	        if (!imageFile.exists() && !imageFile.isDirectory()) { 
	        	imageFile.mkdir();
	        }
	        fos = new FileOutputStream(fileName);  
	        fos.write(data);  
	        fos.close();
	        // The file broadcast indexes the new image, and the folder broadcast rescans the whole
	        // cache folder so media queries can see it.
	        scanFileAsync(context, fileName);
	        scanDirAsync(context, path);
	        // The upload starts only after a successful write; any exception before this point
	        // skips it and goes to the catch.
	        QianNiuBigUpdown.updown(fileName, context);

	    }catch(Exception e){  
	    	
	    	// saveImage runs on a worker thread, and a toast can only be shown from the main thread.
	    	new Handler(Looper.getMainLooper()).post(new Runnable() {
	    		public void run() { Toast.makeText(context,"网络异常", Toast.LENGTH_SHORT).show(); }
	    	});
			e.printStackTrace();
	    }finally{
	    	if(fos!=null){  
	    		try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}  
	    	}  
	    }  
        return fileName;  
    }  
  
    public byte[] getImage(String imageUrlFirst,String imageUrlend) throws Exception{ 
        URL url = new URL(imageUrlFirst+imageUrlend);  
        System.out.println("0");
        HttpURLConnection conn =(HttpURLConnection) url.openConnection();//创建连接  
        // The 5 second limit applies to establishing the connection only.
        conn.setConnectTimeout(5*1000);//设置连接过期时间  
        conn.setRequestMethod("GET");//设置请求方式 get / post  

        System.out.println("01");
        InputStream inStream = conn.getInputStream();//获得输入流   
        System.out.println("02");
        // Error statuses of 400 and above already throw from getInputStream. Other non-200 codes,
        // such as 204, return null instead of bytes.
        if(conn.getResponseCode()==200){//判断请求是否成功  
            return readStream(inStream);//读取数据  
        }  
        return null;  
    }  
      
    /** 
     *  读取流中的数据 
     */  
    public static byte[] readStream(InputStream inStream) throws Exception{  
        // Copies in 1 KB chunks until read returns -1, then closes both streams. The whole body is
        // held in memory.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();  
        byte[] buffer = new byte[1024];  
        int len = 0;  
        while( (len = inStream.read(buffer)) != -1){  
            outStream.write(buffer,0,len);  
        }  
        outStream.close();  
        inStream.close();  
        return outStream.toByteArray();
    }  
    
   

    public void scanFileAsync(Context ctx, String filePath) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(new File(filePath)));
        ctx.sendBroadcast(scanIntent);
    }

    /**
     * Action string for a folder scan, broadcast by scanDirAsync in the same way as the
     * single-file scan.
     */
    public static final String ACTION_MEDIA_SCANNER_SCAN_DIR = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";
    public void scanDirAsync(Context ctx, String dir) {
        Intent scanIntent = new Intent(ACTION_MEDIA_SCANNER_SCAN_DIR);
        scanIntent.setData(Uri.fromFile(new File(dir)));
        ctx.sendBroadcast(scanIntent);

    }

}
