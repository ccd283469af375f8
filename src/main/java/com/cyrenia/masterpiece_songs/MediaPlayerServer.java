/*
 * Serves one local file to a single HTTP client on port 2000 from its own thread. run binds the
 * server socket and accepts one connection, then reads and discards the request headers up to the
 * blank line. It then sends a 200 reply labelled audio/mpeg with the file's length and streams the
 * file byte by byte. The try-with-resources closes both the listening socket and the connection
 * afterwards, so each instance answers one request and then ends; a failed bind just returns.
 */
package com.cyrenia.masterpiece_songs;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

 public class MediaPlayerServer extends Thread {
    public static MediaPlayerServer ms;
    public ServerSocket ss=null;
    public String fname;
    protected static final int  MSG_ID=0x1337;
    String mClientMsg="";
    Thread myCommsThread=null;
    public MediaPlayerServer(String filename){
    	this.fname=filename;
    }
    public void run() {
           try {
             ss =  new ServerSocket(2000);
           } catch (IOException e) {
             e.printStackTrace();
             return;
           }
          
          try (ServerSocket server=ss; Socket s=ss.accept()) {
             
              if (s!=null)
              {
            	  BufferedReader request=new BufferedReader(new InputStreamReader(s.getInputStream()));
            	  // The empty loop only consumes header lines, so the reply is written after the
            	  // whole request has been read.
            	  for (String line=request.readLine(); line!=null && line.length()>0; line=request.readLine()) { }
            	  OutputStream out=s.getOutputStream();
            	  try (BufferedInputStream input=new BufferedInputStream(new FileInputStream(new File(fname)))) {
                  int readed=0;
                  out.write(("HTTP/1.1 200 OK\r\nContent-Type: audio/mpeg\r\nContent-Length: " + new File(fname).length()
                		  + "\r\nConnection: close\r\n\r\n").getBytes());
            	  while(readed!=-1)
                  {
            		readed=input.read();  
            		if (readed!=-1) {
            			out.write(readed);
            		}
                  }
            	  }
            	   out.close();
              }          
          
          } catch (IOException e) {
             e.printStackTrace();
           }
        }

}
