/*
 * Represents one named entry inside a ZIP archive and answers existence, size, directory and
 * stream queries by delegating to a ZipArchive for the parent archive. ZipArchive instances are
 * shared through a static cache keyed by the parent ArchiveEntry: openZip creates them on demand,
 * and closeZip removes them and releases ArchiverContext once the cache is empty. Extraction
 * checks that the target stays inside the destination directory and that the entry fits in the
 * free space. It then copies the entry's stream to a file and records a status code on the
 * archive. The volatile cancelled flag lets close or setCached(false) stop a running copy.
 */
package com.tencent.archiver.zip;

import android.text.TextUtils;

import com.tencent.archiver.common.ArchiverContext;
import com.tencent.archiver.file.ArchiveEntry;
import com.tencent.archiver.file.NestedEntry;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipException;

public final class ZipFileEntry2 extends NestedEntry
{
		/**
		 * Raw map from a parent ArchiveEntry to its open ZipArchive; every access synchronizes on
		 * this map.
		 */
		private final static HashMap zipCache = new HashMap();
		/**
		 * Set by close and setCached(false), and cleared when each extraction starts; the copy
		 * loop checks it after each buffer write, so cancelling takes effect between chunks.
		 */
		private volatile boolean cancelled;

		/**
		 * Builds a new ZipFileEntry2 for each entry with a non-empty name. It returns an empty
		 * immutable list when the archive has no entries or opening fails.
		 */
		public final static List listArchive(final ArchiveEntry file)
		{
				List entries;
				try
				{
						final ZipArchive zip = openZip(file);
						Collection col = zip.entries();
						if(!col.isEmpty())
						{
								entries = new ArrayList(col.size());
								ZipFileEntry entry;
								for(Iterator i = col.iterator(); i.hasNext(); )
								{
										entry = (ZipFileEntry) i.next();
										if(!TextUtils.isEmpty(entry.getFileName()))
										{
												entries.add(new ZipFileEntry2(file, entry.getFileName()));
										}
								}
						}
						else
						{
								entries = Collections.emptyList();
						}
				}
				catch(IOException e)
				{
						entries = Collections.emptyList();
				}
				return entries;
		}

		public static final int getStatusOf(final ArchiveEntry archive, int i)
		{
				// A failure to open also yields 0, the same value as a zero status.
				int status = 0;
				try
				{
						ZipArchive file = openZip(archive);
						status = file.getStatus(i);
				}
				catch(IOException e)
				{
						e.printStackTrace();
				}
				return status;
		}

		public static final int typeOf(ArchiveEntry file)
		{
				int i = -1;
				try
				{
						ZipArchive z = openZip(file);
						i = z.load();
				}
				catch(IOException e)
				{
						e.printStackTrace();
				}
				return i;
		}

		public static final int indexOf(final ArchiveEntry file, final String name)
		{
				int index = -1;
				try
				{
						ZipArchive z = openZip(file);
						index = z.save(name);
				}
				catch(IOException e)
				{
						e.printStackTrace();
				}
				return index;
		}

		private final static ZipArchive openZip(final ArchiveEntry file)
				throws ZipException
		{
				// The cache is consulted only if the file reports itself cached. setCached(true)
				// runs before building, and the new archive is stored only if the flag still reads
				// true afterwards.
				synchronized(ZipFileEntry2.zipCache)
				{
						ZipArchive zip = null;
						if(file.isCached())
						{
								zip = (ZipArchive) zipCache.get(file);
						}
						if(zip == null)
						{
								file.setCached(true);
								zip = new ZipArchive(new ArchiveSource(file));
								if(file.isCached())
								{
										zipCache.put(file, zip);
								}
						}
						return zip;
				}
		}

		public final static void closeZip(final ArchiveEntry file)
		{
				synchronized(ZipFileEntry2.zipCache)
				{
						// Closes and drops this file's archive; removing the last one also
						// releases the shared ArchiverContext.
						ZipArchive zip = (ZipArchive) zipCache.get(file);
						if(zip != null)
						{
								zip.close();
						}
						zipCache.remove(file);
						if(zipCache.size() == 0)
						{
								ArchiverContext.release();
						}
				}
		}

		public ZipFileEntry2(final ArchiveEntry file, final String name)
		{
				super(file, name);
				this.cancelled = false;
		}

		@Override
		protected List listEntries()
		{
				final ArchiveEntry file = this.getParent();
				List entries;
				// Unlike listArchive, this returns null without a parent and a possibly partial,
				// mutable list if reading fails partway.
				if(file == null)
				{
						entries = null;
				}
				else
				{
						entries = new ArrayList();
						try
						{
								final ZipArchive zip = openZip(file);
								Collection col = zip.entries();
								if(!col.isEmpty())
								{
										ZipFileEntry entry;
										for(Iterator i = col.iterator(); i.hasNext(); )
										{
												entry = (ZipFileEntry) i.next();
												if(!TextUtils.isEmpty(entry.getFileName()))
												{
														entries.add(new ZipFileEntry2(file, entry.getFileName()));
												}
										}
								}
						}
						catch(IOException e)
						{
								e.printStackTrace();
						}
				}
				return entries;
		}

		@Override
		public boolean exists()
		{
				boolean exists;
				try
				{
						// Short-circuits, so the archive is not opened when the parent file is
						// gone.
						exists = (this.parent.exists() && openZip(this.parent).hasEntry(this.entryName));
				}
				catch(IOException e)
				{
						exists = false;
				}
				return exists;
		}

		@Override
		public long size()
		{
				long size;
				try
				{
						ZipArchive zaf = openZip(this.parent);
						size = zaf.getEntrySize(this.entryName);
				}
				catch(IOException e)
				{
						size = 0;
				}
				return size;
		}

		@Override
		public boolean isDirectory()
		{
				boolean isDirectory;
				try
				{
						ZipArchive zaf = openZip(this.parent);
						isDirectory = zaf.isDirectory(this.entryName);
				}
				catch(IOException e)
				{
						isDirectory = false;
				}
				return isDirectory;
		}

		@Override
		public InputStream getInputStream()
				throws ZipException, FileNotFoundException
		{
				return openZip(this.parent).getInputStream(this.entryName);
		}

		@Override
		public void release()
		{
				try
				{
						// Reloads the shared archive instead of closing it, so the cached instance
						// stays usable by other entries.
						openZip(this.parent).reload();
				}
				catch(IOException ex)
				{
				}
		}

		@Override
		public void setPassword(final String password)
		{
				try
				{
						ZipArchive zaf = openZip(this.parent);
						zaf.setEntryPassword(entryName, password);
				}
				catch(IOException e)
				{
				}
		}

		@Override
		public int getEntryIndex(final String name)
		{
				return -1;
		}

		/**
		 * 把条目解压到给定的文件路径
		 * @param dirName 目标文件路径
		 * @return 状态码
		 * @throws IOException
		 */
		@Override
		public int getEntryOffset(final String dirName)
				throws IOException
		{
				// true makes dirName the complete output file path rather than a directory to put
				// the entry into.
				return this.extractEntry(dirName, true);
		}

		private int extractEntry(final String fileName, final boolean b)
				throws IOException
		{
				// Cleared so that a failed run leaves no earlier output path; on success it holds
				// the absolute path of the written file.
				this.prefix = "";
				this.cancelled = false;
				// Codes set here: 0 success or already present, 10 not enough free space, 11
				// missing entry, rejected path, unreadable stream or copy error, 12 cancelled.
				int status = 0;

				ZipArchive archiveFile = openZip(this.parent);
				// 要解压的条目
				ZipFileEntry zipEntry = null;
				if(archiveFile != null)
				{
						zipEntry = archiveFile.getEntry(this.entryName);
				}
				if(zipEntry == null)
				{
						status = 11;
				}
				else
				{
						String p; // 解压后的文件路径
						if(b)
						{
								p = fileName; // 直接使用给定路径
						}
						else
						{
								p = fileName+ File.separator+zipEntry.getFileName(); // 目录下加上条目名称
						}
						final File f = new File(p); // 解压目录之下的文件
						// In directory mode, a name with ".." segments can resolve outside
						// fileName; such a target is refused with status 11 before anything is
						// written.
						if(!b && !isWithin(new File(fileName+File.separator), f))
						{
								status = 11;
								archiveFile.setStatus(status);
								return status;
						}
						// An existing file of the right length is reused only when the entry's
						// selected flag is set, which this method does after a successful copy.
						if(f.exists() && zipEntry.selected && f.length() == zipEntry.getUncompressedSize())
						{
								this.prefix = f.getAbsolutePath();
								status = 0;
						}
						else
						{
								// Leaves defaultBufferSize of headroom below the free space of the folder
								// the entry is extracted into.
								final int defaultBufferSize = ZipFileEntry2.defaultBufferSize;
								// The folder is made first, since a folder that does not exist has no usable space.
								final File folder = f.getAbsoluteFile().getParentFile();
								// The folder's usable space is read after mkdirs, so the
								// free-space check sees an existing directory.
								folder.mkdirs();
								// out total size > free space - buffer size
								if(zipEntry.getUncompressedSize() > folder.getUsableSpace()-defaultBufferSize)
								{
										status = 10;
										archiveFile.setStatus(status);
								}
								else
								{
										final File pf = f.getParentFile();
										if(!pf.exists())
										{
												pf.mkdirs();
										}
										if(zipEntry.isDirectory())
										{
												f.mkdir();
												status = 0;
										}
										else
										{
												final InputStream in = getInputStream();
												// check
												if(zipEntry.getUncompressedSize() > 0L &&in.available() <= 0)
												{
														// A non-empty entry whose stream reports nothing
														// available is treated as unreadable.
														in.close();
														status = 11;
														archiveFile.setStatus(status);
												}
												else
												{
														// the os of real file
														final OutputStream os;
														try
														{
																// If creating or opening the output fails, the input
																// is closed before the exception is rethrown.
																f.createNewFile();
																os = new FileOutputStream(f);
														}
														catch(IOException e)
														{
																in.close();
																throw e;
														}
														// 524288 bytes is a 512 KiB copy buffer.
														final byte[] buffer = new byte[524288];
														int num = 0;
														try
														{
																// The loop ends when read returns 0 or -1, or after
																// a write once cancelled is set.
																while((num = in.read(buffer)) > 0)
																{
																		os.write(buffer, 0, num);
																		if(this.cancelled)
																		{
																				break;
																		}
																}
														}
														catch(Exception e)
														{
																// Any exception during the copy becomes status 11,
																// and the partly written file is deleted.
																e.printStackTrace();
																in.close();
																os.close();
																// delete the incomplete file
																f.delete();
																status = 11;
																archiveFile.setStatus(11);
																return status;
														}
														in.close();
														os.close();
														if(this.cancelled)
														{
																// A cancelled copy keeps no output: the file is
																// removed and the archive records 12.
																status = 12;
																archiveFile.setStatus(12);
																f.delete();
														}
														else
														{
																status = 0;
																this.prefix = f.getAbsolutePath();
																zipEntry.selected = true;
														}
												}
										}
								}
						}
				}
				return status;
		}

		private static boolean isWithin(final File base, final File target)
				throws IOException
		{
				// Canonical paths resolve ".." and symbolic links before comparing. The separator
				// added to the prefix keeps a sibling such as /data/output from matching base
				// /data/out.
				final String basePath = base.getCanonicalPath();
				final String targetPath = target.getCanonicalPath();
				final String prefix = basePath.endsWith(File.separator) ? basePath : basePath+File.separator;
				return targetPath.equals(basePath) || targetPath.startsWith(prefix);
		}

		@Override
		public int readChunk(final int n)
		{
				int status = 0;
				try
				{
						status = openZip(this.parent).getStatus(n);
				}
				catch(IOException e)
				{
						e.printStackTrace();
				}
				return status;
		}

		@Override
		public void setCached(final boolean b)
		{
				if(!b)
				{
						// The flag is raised before readers are closed, so a copy running in
						// another thread stops at its next check.
						this.cancelled = true;
						try
						{
								openZip(this.parent).closeAllReaders();
						}
						catch(IOException e)
						{
								e.printStackTrace();
						}
				}
				super.setCached(b);
		}

		@Override
		public void close()
		{
				try
				{
						this.cancelled = true;
						// closed comes from the superclass; readers are closed only if this entry
						// was not already closed, and cancelled is set either way.
						if(!closed)
						{
								openZip(this.parent).closeAllReaders();
						}
				}
				catch(IOException e)
				{
						e.printStackTrace();
				}
				super.close();
		}

}
