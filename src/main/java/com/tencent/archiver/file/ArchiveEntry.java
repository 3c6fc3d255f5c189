/*
 * Resolves path strings to archive entries and keeps a shared cache of open ones. forPath first
 * looks the path up in openCache. On a miss it either splits the path at its last ':' into a
 * parent path and an inner entry name, resolves the parent recursively and hands both to
 * NestedEntry.openEntry, or wraps the whole path in a FileEntry. Subclass constructors call
 * initAttributes, which derives the extension and the typeFlags bits that later decide whether
 * reading, closing, listing and type queries go to ZipFileEntry2. setCached and close add or
 * remove an entry in the cache under its getPath() value.
 */
package com.tencent.archiver.file;

import android.text.TextUtils;

import com.tencent.archiver.api.ArchiveSource;
import com.tencent.archiver.api.StreamWrapper;
import com.tencent.archiver.zip.ZipFileEntry2;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class ArchiveEntry implements ArchiveSource {
    /**
     * Shared by all entries and keyed by getPath(). setCached(true) fills it and setCached(false)
     * clears the entry; close calls setCached(false).
     */
    private static final HashMap openCache;
    private boolean cached;
    public boolean inUse = false;
    protected String prefix = "";
    protected int typeFlags;
    public StreamWrapper stream = null;
    protected Object userData = null;
    
    private EntryHolder info;
    protected boolean closed;
    private String extension;
    private String fileName;
    
    /**
     * Must run after a subclass has set the fields that getName() reads. For "docs/Report.DOCX"
     * the extension is "docx", fileName is "Report.DOCX" and typeFlags becomes 256. A name whose
     * only dot is at index 0 gets an empty extension. An empty name leaves the extension null,
     * which also maps to 256.
     */
    protected void initAttributes() {
        String path = getName();
        if(!TextUtils.isEmpty(path)){
            int dotOff = path.lastIndexOf('.');
            String ext = "";
            if(dotOff >0){
                ext = path.substring(dotOff + 1).toLowerCase(Locale.US).intern();
            }
            this.extension = ext;
            int slashOff = path.lastIndexOf('/');
            this.fileName = path.substring(slashOff +1);
        }
        this.typeFlags = bufferSizeFor(this.extension);
        this.info = new EntryHolder();
    }
    

    // extensions are interned, so they are compared by reference
    static int bufferSizeFor(String ext){
        // The result is stored as typeFlags and tested bit by bit elsewhere. Any extension not
        // listed here, including null, falls to 256, the same bit zip uses.
        if(ext == "zip" || ext == "xlsx" || ext == "docx" || ext == "pptx"){
            return 256;
        }
        if(ext == "tar"){
            return 512;
        }
        if(ext == "rar"){
            return 1024;
        }
        if(ext == "7z" || ext == "gz" || ext == "bz2") {
            return 1024 * 4;
        }
        return 256;
    }
    
    @Override
    public int getEntryOffset(String name) throws IOException {
        return -1;
    }
    
    public int getEntryIndex(String name) {
        return NestedEntry.indexOf(this,name);
    }
    
    /**
     * The cache lookup hits only when the given string equals a key stored by setCached. A colon
     * at index 0 or 1 is not treated as a delimiter. For "/sdcard/a.zip:dir/b.txt" the parent is
     * "/sdcard/a.zip" and the entry name is "dir/b.txt". The result is null when openEntry cannot
     * handle the parent.
     */
    public static ArchiveEntry forPath(String fileName) {
        if(fileName == null){
            return null;
        }
        ArchiveEntry entry = (ArchiveEntry)openCache.get(fileName);
        if(entry == null){
            int delimOff = fileName.lastIndexOf(':');
            if(delimOff > 1 && !isArchivePath(fileName)){
                String parentPath = fileName.substring(0, delimOff);
                return NestedEntry.openEntry(forPath(parentPath),fileName.substring(delimOff + 1));
            }
            return new FileEntry(fileName);
        }
        return entry;
    }
    
    static boolean isArchivePath(String path) {
        try {
            File tmp = new File(path);
            int dotOff = path.lastIndexOf('.');
            String ext = "";
            if (dotOff > 0) {
                ext = path.substring(dotOff + 1).toLowerCase(Locale.US).intern();
            }
            // bufferSizeFor never returns 0, so the outcome rests on whether the file exists.
            if (tmp.exists() && bufferSizeFor(ext) != 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    public final int getType() {
        return NestedEntry.typeOf(this);
    }
    
    /**
     * Only the 256 bit delegates to ZipFileEntry2; every other flag combination returns 0.
     */
    public int readChunk(int maxLen) {
        if((typeFlags & 256) != 0) {
            return ZipFileEntry2.getStatusOf(this, maxLen);
        } else if((typeFlags & 1024) != 0) {
            
        } else if((typeFlags & 512) != 0) {
            
        } else if((typeFlags & 4096) != 0) {
            
        }
        return 0;
    }
    
    public void close() {
        if((this.typeFlags & 256) != 0) {
            ZipFileEntry2.closeZip(this);
        } else if((this.typeFlags & 1024) != 0) {
        } else if((this.typeFlags & 512) != 0) {
        } else if((this.typeFlags & 4096) != 0) {
            
        }
        setCached(false);
        closed = true;
    }
    
    public final boolean isContainer() {
        return (typeFlags & 65280) != 0;
    }
    
    public final List listContents() {
        if (exists()) {
            if (isDirectory()) {
                return listEntries();
            }
            if (isContainer()) {
                return NestedEntry.listArchive(this);
            }
        }
        return Collections.emptyList();
    }
   
    protected List listEntries() {
        List<ArchiveEntry> entries = Collections.emptyList();
        return entries;
    }
    
    public abstract String getPath();
    
    public abstract long size();
    
    public abstract boolean exists();
    
    public boolean isCached() {
        return this.cached;
    }
    
    public void setCached(boolean wantCache) {
        this.cached = wantCache;
        if(wantCache){
            openCache.put(getPath(), this);
        } else{
            openCache.remove(getPath());
        }
    }
     @Override
     public void setPassword(String password) {
     }
    
    public abstract boolean isDirectory();
    
    @Override
    public abstract String getName();
    
    static {
        openCache = new HashMap();
    }
    
    @Override
    public void	release(){
    }
    
}
