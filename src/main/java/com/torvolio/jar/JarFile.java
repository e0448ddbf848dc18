/*
 * Reads a JAR from a stream and hands each entry to a JarClassLoader: class files are defined from
 * their bytes, other files are stored with a guessed MIME type, and the manifest is parsed into a
 * Manifest returned by getManifest. The write methods go the other way, copying a stream into a
 * new entry of a ZipOutputStream. main loads a jar into the shared loader and shows a bean from it
 * in a frame.
 */
package com.torvolio.jar;

import java.awt.Component;
import java.awt.Frame;
import java.beans.Beans;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class JarFile{

    /**
     * Set only when the archive has a META-INF/MANIFEST.MF entry (case ignored); null otherwise
     * and after the no-argument constructor.
     */
    private Manifest manifest;
    
    public JarFile(){
    }
    /**
     * Entries are handled once each, in archive order; any exception or error ends the scan and is
     * printed, not rethrown, leaving entries already given to the loader in place.
     */
    public JarFile(InputStream jarFile,JarClassLoader loader, java.io.File file){
        ZipInputStream zin=null;
        try{
            zin = new ZipInputStream(jarFile);

            
            ZipEntry entry = null;
            while ((entry = zin.getNextEntry()) != null) {
                String entryName=entry.getName();
                
                if(entryName.equalsIgnoreCase("META-INF/MANIFEST.MF")){
                    // The zip stream reports end of data at each entry boundary, so the Manifest
                    // reads only this entry's lines.
                    manifest=new Manifest(zin);
                }
                else if(!entryName.endsWith("/")){
                    if(entryName.endsWith(".class")){
                        byte[] data=null;
                        
                        ByteArrayOutputStream bout=new ByteArrayOutputStream();
                        byte[] buf=new byte[1024];
                        int read;
                        // read returns -1 at the end of the current entry, so this collects only
                        // that entry's bytes.
                        while((read=zin.read(buf))>=0){
                            bout.write(buf,0,read);
                        }
                        data=bout.toByteArray();
        
                        // Registered under the slash path; then com/foo/Bar.class becomes
                        // com.foo.Bar.class and, cut at the last dot, com.foo.Bar.
                        loader.putClassResource(entryName,"application/x-java-vm");
                        entryName=entryName.replace('/','.');
                        String className=entryName.substring(0,entryName.lastIndexOf('.'));
                        loader.defineClassFromBytes(className,data);
                    }
                    else{
                        byte[] data=null;
                        String mime=null;
                        
                        ByteArrayOutputStream bout=new ByteArrayOutputStream();
                        byte[] buf=new byte[1024];
                        int read;
                        while((read=zin.read(buf))>=0){
                            bout.write(buf,0,read);
                        }
                        
                        data=bout.toByteArray();
                        
                        // Content type guessing needs mark and reset, which ByteArrayInputStream
                        // supports.
                        ByteArrayInputStream bis=new ByteArrayInputStream(data);
                        mime=guessContentType(bis);
                        bis.close();
                        
                        if(mime==null){
                            mime="input-stream/input-stream";
                        }
                        loader.putLocalResource(entryName,data,mime);
                    }
                }
            }
            // Reached only if the whole archive was read without failure, so a partly read file is
            // never recorded.
            if(file!=null){
                loader.addLoadedFile(file.getCanonicalPath());
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        finally {
            if (zin != null) {
                try {
                    zin.close();
                }
                catch (Exception e) {
                }
            }
        }
    }
    /**
     * Tries the JDK magic-number guess first, then the serialization header check; mark and reset
     * leave the stream where it began, and null means neither matched.
     */
    protected String guessContentType(InputStream stream) throws IOException {
        String contentType = null;
        contentType = URLConnection.guessContentTypeFromStream(stream);
        if(contentType==null){
            stream.mark(10);
            int byte0=stream.read();
            int byte1=stream.read();
            int byte2=stream.read();
            int byte3=stream.read();
            int byte4=stream.read();
            int byte5=stream.read();
            stream.reset();
            // 0xACED is the Java serialization stream magic
            if(byte0==0xac&&byte1==0xed){
                contentType="application/java-serialized-object";
            }
        }
        return contentType;
    }
	public Manifest getManifest() {
		return manifest;
	}

    public static void main(String[] args) {
        try{
            
            // Classes land in the shared loader, so Beans.instantiate below resolves the bean
            // through it.
            JarFile jf=new JarFile(new FileInputStream("buttons.jar"),JarClassLoader.ourLoader,new File("buttons.jar"));
            Frame f=new Frame();
            f.setSize(200,200);
            Component c=(Component)Beans.instantiate(JarClassLoader.ourLoader,"sunw.demo.buttons.OrangeButton");
            f.add(c);
            f.show();
            
            
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * The entry is named by the path as the File was built and stamped with its modification time.
     */
    public void writeFileEntry(java.io.File file, ZipOutputStream output) throws IOException, ZipException{
        this.writeEntry(file.getPath(),file.lastModified(),new FileInputStream(file),output);
    }
    /**
     * Copies input to its end in 2048-byte chunks, then closes the entry so another putNextEntry
     * can follow.
     */
    public void writeEntry(String name, long lastModified, InputStream input, ZipOutputStream output) throws IOException, ZipException{
        ZipEntry e=new ZipEntry(name);
        e.setTime(lastModified);
        output.putNextEntry(e);
        
        int res = 0;
        byte[] buffer = new byte[2048];
        while ((res = input.read(buffer)) != -1) {
            output.write(buffer, 0, res);
        }
        output.closeEntry();
    }
}
