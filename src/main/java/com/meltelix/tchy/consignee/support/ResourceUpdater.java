/*
 * Downloads numbered resource archives one after another, unpacks each into the app's resourceFile
 * folder and tells the main thread through a Handler when the chain ends; it also parses
 * truck-model and city XML into UpdateSession. downloadResource builds "<baseUrl>res<index>.zip"
 * and starts a DownloadTask, which fetches the archive in the background and calls unzipResource
 * from onPostExecute. unzipResource records resourceIndex, raises it and calls downloadResource
 * again until it equals resourceCount, so one call walks from the starting index through
 * resourceCount inclusive. Every way the chain ends, on success or failure, sends message 200.
 */
package com.meltelix.tchy.consignee.support;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Xml;

import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.HttpInstrumentation;
import com.meltelix.tchy.consignee.bean.CityBean;
import com.meltelix.tchy.consignee.bean.TruckTemplateBean;
import com.meltelix.tchy.consignee.bean.UpdateSession;
import com.meltelix.tchy.consignee.util.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;

public class ResourceUpdater {
	private Handler handler; //跟主线程通信的句柄
	
	private Context context;
	
	private String baseUrl;
	
	/**
	 * Index of the archive to fetch next; unzipResource raises it after each archive it unpacks.
	 */
	private int resourceIndex;
	
	/**
	 * Last index to fetch, inclusive: the chain stops once resourceIndex equals it.
	 */
	private int resourceCount;

	public ResourceUpdater(Handler handler, String baseUrl,int resourceIndex,int resourceCount,Context context) {
		super();
		this.handler = handler;
		this.baseUrl = baseUrl;
		this.resourceIndex = resourceIndex;
		this.resourceCount = resourceCount;
		this.context = context;
	}
	
	/**
	 * Builds one TruckTemplateBean per <models> element from its child tags and stores the list in
	 * UpdateSession. Child tags outside a <models> element, and unknown tags, are ignored. Any
	 * parse or number error is printed, and the list is not stored.
	 */
	public static void parseTruckTemplates(InputStream stream){
		XmlPullParser parser = Xml.newPullParser();
		try{
		parser.setInput(stream, "UTF-8");
		int eventType = parser.getEventType();
		List<TruckTemplateBean> templateList = null;
		TruckTemplateBean template = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {  
            String name = "";  
            switch (eventType) {  
            case XmlPullParser.START_DOCUMENT:  
                // The parser reports START_DOCUMENT first, so the list exists before any element
                // closes.
                templateList = new ArrayList<TruckTemplateBean>();  
                break;  
            case XmlPullParser.START_TAG:  
                name = parser.getName();  
                if (name.equals("models")) {  
                	template = new TruckTemplateBean();
                } else if(template != null){  
                	if(name.equals("id")){
                		// nextText reads the element's text and moves onto its end tag, so child
                		// end tags read this way never reach the END_TAG case.
                		template.setId(Integer.parseInt(parser.nextText()));
                	}else if(name.equals("cartType")){
                		template.setCarType(Integer.parseInt(parser.nextText()));
                	}else if(name.equals("carName")){
                		template.setCarName(parser.nextText());
                	}else if(name.equals("order")){
                		template.setOrder(Integer.parseInt(parser.nextText()));
                	}else if(name.equals("startPrice")){
                		template.setStartPrice(Integer.parseInt(parser.nextText()));
                	}else if(name.equals("startMileage")){
                		template.setStartMileage(Integer.parseInt(parser.nextText()));
                	}else if(name.equals("price")){
                		template.setPrice(Integer.parseInt(parser.nextText()));
                	}else if(name.equals("volume")){
                		template.setVolume(Integer.parseInt(parser.nextText()));
                	}else if(name.equals("volumeRange")){
                		template.setVolumeRange(parser.nextText());
                	}else if(name.equals("carLength")){
                		template.setCarLength(parser.nextText());
                	}else if(name.equals("goodsSize")){
                		template.setGoodsSize(parser.nextText());
                	}else if(name.equals("resName")){
                		template.setResName(parser.nextText());
                	}else if(name.equals("description")){
                		template.setDescription(parser.nextText());
                	}else if(name.equals("cityId")){
                		template.setCityId(Integer.parseInt(parser.nextText()));
                	}
                } 
                break;  
            case XmlPullParser.END_TAG:  
                name = parser.getName();  
                // A finished model is added only if one was open, then cleared, so stray child
                // tags are ignored until the next <models>.
                if (name.equals("models")&&template!=null) {  
                	templateList.add(template);
                	template = null;
                } 
                break;  
            }  

            eventType = parser.next();  
        }  
		stream.close();  
        
		UpdateSession.setTruckTemplate(templateList);
        System.out.println("车型XML文件读取完毕");  
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Same pass as parseTruckTemplates, but for <city> elements: it fills CityBean objects and
	 * stores the list with UpdateSession.setCityTemplate.
	 */
	public static void parseCityTemplates(InputStream stream){
		XmlPullParser parser = Xml.newPullParser();
		try{
		parser.setInput(stream, "UTF-8");
		int eventType = parser.getEventType();
		List<CityBean> templateList = null;
		CityBean template = null;
		while (eventType != XmlPullParser.END_DOCUMENT) {  
            String name = "";  
            switch (eventType) {  
            case XmlPullParser.START_DOCUMENT:  
                templateList = new ArrayList<CityBean>();  
                break;  
            case XmlPullParser.START_TAG:  
                name = parser.getName();  
                if (name.equals("city")) {  
                	template = new CityBean();
                } else if(template != null){  
                	if(name.equals("cityName")){
                		template.setCityName(parser.nextText());
                	}else if(name.equals("cityCode")){
                		template.setCityCode(Integer.parseInt(parser.nextText()));
                	}else if(name.equals("proviceCode")){
                		template.setProviceCode(Integer.parseInt(parser.nextText()));
                	}else if(name.equals("proviceName")){
                		template.setProviceName(parser.nextText());
                	}else if(name.equals("distract")){
                		template.setDistract(parser.nextText());
                	}
                } 
                break;  
            case XmlPullParser.END_TAG:  
                name = parser.getName();  
                // The END_TAG for </city> closes the current bean; an error before this point
                // skips setCityTemplate entirely.
                if (name.equals("city")&&template!=null) {  
                	templateList.add(template);
                	template = null;
                } 
                break;  
            }  

            eventType = parser.next();  
        }  
		stream.close();  
        
		UpdateSession.setCityTemplate(templateList);
        System.out.println("城市XML文件读取完毕");  
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * urlBuilder is a field rebuilt on each call; e.g. index 3 fetches baseUrl followed by
	 * "res3.zip".
	 */
	public void downloadResource(){
		urlBuilder = new StringBuilder(baseUrl);
        urlBuilder.append("res").append(resourceIndex).append(".zip");
        LogUtil.Logger.log("======下载资源URL======="+urlBuilder.toString());
		// The archive always lands at the same path, so each download in the chain overwrites the
		// one before it.
		DownloadTask downloadTask = new DownloadTask(urlBuilder.toString(),"/data/data/com.meltelix.tchy.consignee/files/resourceFile/","resource.zip",context);
		downloadTask.execute(new Integer[0]);
	}
	
	
	/**
	 * Extracts every entry of the archive into outPathString, then chains the next download until
	 * resourceIndex reaches resourceCount, and finally sends message 200 to the handler. On any
	 * exception the chain stops and 200 is sent at once, the failed archive left unrecorded.
	 */
	public void unzipResource(String zipFileString, String outPathString ) {
		 
		try {  
            ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString));  
            ZipEntry zipEntry;  
            String szName = "";  
            // The canonical base path ends in a separator, so the prefix test below cannot match a
            // sibling folder whose name starts with the same text.
            String basePath = new File(outPathString).getCanonicalPath() + File.separator;
           
			while ((zipEntry = inZip.getNextEntry()) != null) {  
                szName = zipEntry.getName();  
                File file = new File(outPathString+ File.separator+szName);  
                // Entries whose resolved path leaves the output folder are logged and skipped, and
                // nothing is written for them.
                if(!file.getCanonicalPath().startsWith(basePath)){
                	LogUtil.Logger.log("skip zip entry outside resource folder: "+szName);
                	continue;
                }
                // An existing file is replaced. createNewFile needs the entry's parent folders to
                // exist already; if they don't, the IOException ends the whole chain.
                if(file.exists()){file.delete();}
                file.createNewFile();  
                // get the output stream of the file  
                FileOutputStream out = new FileOutputStream(file);  
                int len;  
                byte[] buffer = new byte[1024];  
                // read (len) bytes into buffer  
                while ((len = inZip.read(buffer)) != -1) {  
                    // write (len) byte from buffer at the position 0  
                    out.write(buffer, 0, len);  
                    out.flush();  
                }  
 
                out.close();  
            }//end of while  
            inZip.close();  
            LogUtil.Logger.log("解压缩资源成功-from server");
            // The index is recorded before moving on, so if a later archive fails, UpdateSession
            // keeps the last index that was unpacked.
            UpdateSession.setResourceId(resourceIndex);
            // With index 1 and count 3, this unpacks archive 1, then downloads 2 and 3, and sends
            // 200 after 3.
            if(resourceIndex < resourceCount){
            	resourceIndex++;
            	downloadResource();
            }else{
            	handler.sendEmptyMessage(200);
            }
        } catch (Exception e) {  
            e.printStackTrace();  
            handler.sendEmptyMessage(200);
        } 
		
	 }
	
	StringBuilder urlBuilder;
	/**
     * Downloads the resource archive in the background and unzips it afterwards.
     *
     */
    @Instrumented
	public class DownloadTask extends AsyncTask{
    	String fileName;
    	String outputDir;
    	private URL url;
    	private Context context;
    	private File targetFile;
    	private TargetFileStream output;
    	
    	/**
    	 * The target is always <out>/resource.zip, because name is replaced by the last part of
    	 * the fixed path, and the name argument is kept only in fileName. A malformed URL is
    	 * printed and leaves both url and targetFile null.
    	 */
    	public DownloadTask(String urlString,String out,String name,Context context){
    		fileName = name;
    		outputDir = out;
    		if(context !=null){
    			this.context = context;
    		}
    		try {
				url = new URL(urlString);
				name = new File("/data/data/com.meltelix.tchy.consignee/files/resourceFile/resource.zip").getName();
				targetFile =  new File(out,name);
				LogUtil.Logger.log("文件路径:"+urlString);
				LogUtil.Logger.log("out="+out+", name="+name+",mUrl.getFile()="+url.getFile());
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}
    	}

		/**
		 * Copies until end of stream and returns the byte count, closing both streams even on
		 * error. An IOException ends the copy early and returns -1. An int count limits this to
		 * files under 2 GB.
		 */
		private int copyStream(InputStream input,OutputStream output) {
			final int BUF_SIZE = 8192;//8KB
			byte[] buf = new byte[BUF_SIZE];
			int total = 0;
			BufferedInputStream bin = new BufferedInputStream(input, BUF_SIZE);
			BufferedOutputStream bout = new BufferedOutputStream(output, BUF_SIZE);
			try{
				int read = 0;
				while((read=bin.read(buf,0,BUF_SIZE)) !=-1){
					bout.write(buf,0,read);
					total+=read;
				}
				bout.flush();
			}catch (IOException e) {
				e.printStackTrace();
				total = -1;
			}finally{
				try {
					bout.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					bin.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return total;
		}
		
		private long downloadFile(){
			int bytesCopied = 0;
			try{
				  URLConnection connection = HttpInstrumentation.openConnection(url);
				  // getContentLength returns -1 when the server sends no length.
				  final int fileLength = connection.getContentLength();
				  //file not changed from server, do not download
				  if(targetFile.exists()&& fileLength ==targetFile.length()){
					  LogUtil.Logger.log(("file "+targetFile.getName()+" already exits!!"));
					  return 0;
				  }
				  // The target is truncated and opened again here. copyStream closes it, and the
				  // close below on an already closed FileOutputStream has no effect.
				  output = new TargetFileStream(targetFile);
				  //update progress
				  publishProgress(new Integer[]{0, fileLength});
				  bytesCopied = copyStream(connection.getInputStream(),output);
				  // A short copy counts as a failure (-1), unless the length is unknown (-1).
				  if(bytesCopied !=fileLength){
					  if(fileLength!=-1){
						  LogUtil.Logger.log("Download incomplete bytesCopied="+bytesCopied +", length" +fileLength);
						  bytesCopied = -1;
					  }
				  }
				  output.close();
			}catch (IOException e) {
				e.printStackTrace();
				bytesCopied = -1;
			}
			return bytesCopied;
		}
        /**
         * the main logic of downloading asynchronously.
         */
		protected String runDownload(Integer... ps){	
			// null tells unzipAfterDownload that the download failed; the path itself is fixed.
			return downloadFile() < 0 ? null : "";
		}
		
		protected void unzipAfterDownload(String path){
			// A failed download is not unzipped: the chain stops as after a failed extraction.
			if (path == null) {
				handler.sendEmptyMessage(200);
				return;
			}
			// This runs from onPostExecute, on the main thread, so extraction and the next
			// downloadResource call start there.
			unzipResource("/data/data/com.meltelix.tchy.consignee/files/resourceFile/resource.zip", "/data/data/com.meltelix.tchy.consignee/files/resourceFile/");
			System.out.println("下载后 解压文件");
		}
		
        @Override
        protected Object doInBackground(Object... params) {
        	// AsyncTask is raw here, so params arrive as Object[]; the cast to Integer[] works
        	// because downloadResource passes new Integer[0] to execute.
        	return runDownload((Integer[])params);
        }
        
        @Override
        protected void onPostExecute(Object s) {
	        unzipAfterDownload((String)s);
        }
        
        /**
         * A plain FileOutputStream subclass whose write only passes the call on to the superclass.
         */
        private final class TargetFileStream extends FileOutputStream{

			public TargetFileStream(File file) throws FileNotFoundException {
				super(file);
			}
			
			@Override
			public void write(byte[] buffer, int offset, int count) throws IOException{
				super.write(buffer,offset,count);
			}
		}
    }

}
