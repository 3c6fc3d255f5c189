package com.tencent.archiver.zip;

import com.tencent.archiver.engine.format.zip.crypto.Decryptor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

// 条目数据
public class ZipEntryHeader
{
		int signature;
		int versionMadeBy;
		int generalFlags;
		int compressionMethod;
		int modTime;
		int modDate;
		// 得到crc32 参数
		public long crc32;
		// 得到压缩长度 压缩参数
		int compressedSize;
		// 得到未压缩长度
		int uncompressedSize;
		int fileNameLength;
		int extraLength;

		int headerEnd;
		long offset;
		// 条目名称（目录以 / 结尾）
		public String fileName;
		public boolean isDirectory = false;
		// 是否加密
		public boolean encrypted = false;
		// 密码
		char[] password;

		ZipEntryHeader()
		{
				password = null;
				aesInfo = null;
				extraHolder = null;
				extracted = false;
				alternateName = "";
				encodedName = null;
		}

		// 重置头信息
		void reset()
		{
				// Clears only the parsed header fields. password, aesInfo, encryptionMode,
				// alternateName and extracted keep their values when a header is reused.
				signature = 0;
				versionMadeBy = 0;
				generalFlags = 0;
				compressionMethod = 0;
				modTime = 0;
				modDate = 0;
				crc32 = 0L;
				compressedSize = 0;
				uncompressedSize = 0;
				fileNameLength = 0;
				extraLength = 0;
				headerEnd = 0;
				offset = 0L;
				fileName = "";
				isDirectory = false;
				encrypted = false;
		}
		// 文件节点头 特征码 查看
		public boolean isValid()
		{
				// Accepts the end-of-central-directory, central-directory and local-file-header
				// signatures. A data descriptor signature counts as not valid.
				return signature == 0x06054b50 || signature == 0x02014b50 || signature == 0x04034b50;
		}
		// 读取文件头信息
		void readHeader(BufferedEntryStream iin)
				throws IOException
		{
				// 读到标志
				signature = iin.readUInt();
				// 根据标志判断头类型
				switch(signature)
				{
						case 0x06054b50: // 101010256 == 0x06054b50
								iin.skip(16L);
								/**
								 * 0x06054b50	（4个字节）	中央目录结束标志
								 * 　 number of this disk	（2个字节）	本磁盘号
								 * 　 number of the disk with the start of the central directory	（2个字节）	中央目录起始点所在磁盘号
								 * 　 total number of entries in the central directory on this disk	（2个字节）	本磁盘上所纪录的全部文件数
								 * 	　total number of entries in the central directory	（2个字节）	中央目录结构总次数
								 * 　 size of the central directory	（4个字节）	中央目录结构总字节数
								 * 　 offset of start of central directory with respect to the starting disk number	（4个字节）	中央目录结构起始点以档案起点所隔字节数
								 * 　 .ZIP file comment length     (n+2)	（2个字节）	.ZIP档案注释字节数
								 * 　 .ZIP file comment	（n个字节）	.ZIP档案注释
								 */
								// 跳过档案注释
								iin.skip(iin.readUShort());
								break;

						case 0x04034b50: // 67324752 == 0x04034b50
								// Local headers have no version-made-by field, so these 2 bytes
								// are the version needed to extract, kept under this name.
								versionMadeBy = iin.readUShort();
								generalFlags = iin.readUShort();
								// Bit 0 of the general flags marks the entry encrypted.
								// encryptionMode is raised to 2 later if an AES field is found.
								encrypted = (generalFlags&1) != 0;

								if(encrypted)
								{
										encryptionMode = 1;
								}
								compressionMethod = iin.readUShort();
								modTime = iin.readUShort();
								modDate = iin.readUShort();
								crc32 = iin.readUInt();
								compressedSize = iin.readUInt();
								uncompressedSize = iin.readUInt();
								fileNameLength = iin.readUShort();
								extraLength = iin.readUShort();
								// This buffer holds the raw file name bytes. The extra field after
								// them is consumed by readAesExtra.
								byte[] extradata = new byte[fileNameLength];
								iin.read(extradata);
								// Bit 11 (0x0800) means the name is UTF-8. Without it the name is
								// decoded as GBK.
								if((generalFlags & 0x0800) != 0)
								{
										fileName = new String(extradata, "UTF-8");
								}
								else
								{
										fileName = new String(extradata, "gbk");
								}
								if(fileName == null)
								{
										fileName = "";
								}
								// aes
								if(readAesExtra(iin, extraLength))
								{
										// The AES field is read only after the name, matching its
										// place in the local header. The compression method stored
										// in that field replaces the header's method.
										encryptionMode = 2;
										compressionMethod = aesInfo.getExtraFlags();
								}
								// A trailing slash marks a directory. An empty name stays a
								// non-directory.
								if(fileName.length() > 0 && fileName.charAt(fileName.length()-1) == '/')
								{
										isDirectory = true;
								}
								break;

						case 0x02014b50:
								// Reads 4 bytes, version made by and version needed together, so
								// the reads after it stay aligned.
								versionMadeBy = iin.readUInt();
								generalFlags = iin.readUShort();
								encrypted = (generalFlags&1) != 0;
								if(encrypted)
								{
										encryptionMode = 1;
								}
								compressionMethod = iin.readUShort();
								modTime = iin.readUShort();
								modDate = iin.readUShort();
								crc32 = iin.readUInt();
								compressedSize = iin.readUInt();
								uncompressedSize = iin.readUInt();
								// 未压缩存储时压缩大小取未压缩大小
								if(compressionMethod == 0 && !encrypted &&
								   compressedSize != uncompressedSize)
								{
										compressedSize = uncompressedSize;
								}
								// After the three lengths come 12 bytes to skip before the name:
								// disk number 2, internal attributes 2, external attributes 4,
								// local header offset 4.
								fileNameLength = iin.readUShort();
								extraLength = iin.readUShort();
								// comments
								int fileComentLength = iin.readUShort();
								// skip remainder of directory entry
								iin.skip(12L);
								// file name
								byte[] bytes = new byte[fileNameLength];
								iin.read(bytes);
								if((generalFlags & 0x0800) != 0)
								{
										fileName = new String(bytes, "UTF-8");
								}
								else
								{
										fileName = new String(bytes, "gbk");
								}

								if(fileName == null)
								{
										fileName = "";
								}
								// skip extra data an comment
								iin.skip(extraLength);
								iin.skip(fileComentLength);
								if(fileName.length() > 0 && fileName.charAt(fileName.length()-1) == '/')
								{
										isDirectory = true;
								}

								break;

						// Only the CRC and the two sizes follow this signature. Flags and name
						// keep their earlier values.
						case 0x08074b50: // data descriptor
								crc32 = iin.readUInt();
								compressedSize = iin.readUInt();
								uncompressedSize = iin.readUInt();
								break;
						// For an unknown signature, only its 4 bytes are consumed.
						default:
								break;
				}

				// This is the position just past everything read. For a local header that is where
				// the entry data starts.
				headerEnd = iin.getPosition();

		}

		/**
		 * Always writes a local file header. With a null stream nothing is written, but
		 * encodedName is still computed.
		 */
		void writeHeader(ByteArrayOutputStream outputstream, boolean isCentralDir, boolean isCrypted)
				throws IOException
		{
				// write signature
				int signature = 0x04034b50;
				writeUInt32(outputstream, signature);
				// write version
				int version = 20;
				// 20 stands for version 2.0.
				writeUInt16(outputstream, version);
				// With isCentralDir, bit 3 is set and CRC and sizes go out as zeros, to follow the
				// data in a descriptor. Otherwise bit 3 is cleared and the real values are
				// written.
				if(isCentralDir)
				{
						generalFlags |= 0x0008;
				}
				else
				{
						generalFlags &= ~(0x0008);
				}
				writeUInt16(outputstream, generalFlags);
				// compression method
				writeUInt16(outputstream, compressionMethod);
				writeUInt16(outputstream, modTime);
				writeUInt16(outputstream, modDate);
				if(isCentralDir) // write crc etc in file data
				{
						writeUInt32(outputstream, 0);
						writeUInt32(outputstream, 0);
						writeUInt32(outputstream, 0);
				}
				else
				{
						writeUInt32(outputstream, crc32);
						writeUInt32(outputstream, compressedSize);
						writeUInt32(outputstream, uncompressedSize);
				}

				String realName = fileName;
				// When crypted, alternateName is written instead of fileName, so it must be set
				// before this call.
				if(isCrypted)
				{
						realName = alternateName;
						writeUInt16(outputstream, realName.getBytes((generalFlags & 0x0800) != 0 ? "UTF-8" : "gbk").length);
				}
				else
				{
						writeUInt16(outputstream, fileNameLength);
				}

				// The extra field is always written empty, so an AES field read earlier is not
				// carried over.
				writeUInt16(outputstream, 0); // extra field length

				// The name is encoded by bit 11, the same way readHeader decodes it.
				if((generalFlags & 0x0800) != 0)
				{
						encodedName = realName.getBytes("UTF-8");
				}
				else
				{
						encodedName = realName.getBytes("gbk");
				}

				if(outputstream != null)
				{
						outputstream.write(encodedName);
				}
		}

		/**
		 * Writes a fresh local header with flags 0x808 (0x800 UTF-8 name plus 0x008 data
		 * descriptor) and method 8, with zero time and date. It copies flags, method and name onto
		 * header so later writes agree.
		 */
		static void writeEntry(ByteArrayOutputStream outputstream, String name, ZipEntryHeader header)
				throws IOException
		{
				int signature = 0x04034b50;
				writeUInt32(outputstream, signature);
				int version = 20;
				// write version
				writeUInt16(outputstream, version);

				int flags = 0x808;
				writeUInt16(outputstream, flags); //generalFlags
				// compression method
				flags = 8;
				writeUInt16(outputstream, flags);
				writeUInt16(outputstream, 0); //modTime
				writeUInt16(outputstream, 0); //modDate
				header.generalFlags = 0x808;
				header.compressionMethod = 8;
				writeUInt32(outputstream, 0); //crc32
				writeUInt32(outputstream, 0); //compressedSize
				writeUInt32(outputstream, 0); //uncompressedSize
				// write file_name, file_name_len
				header.fileName = name;
				writeUInt16(outputstream, name.getBytes("UTF-8").length); //fileNameLength
				writeUInt16(outputstream, 0); //extraLength
				if(outputstream != null)
				{
						outputstream.write(name.getBytes("UTF-8"));
				}
		}

		/**
		 * Writes little-endian: 0x04034b50 goes out as 50 4B 03 04. A null stream writes nothing,
		 * and the value is returned either way.
		 */
		private static long writeUInt32(OutputStream outputstream, long l)
				throws IOException
		{
				if(outputstream != null)
				{
						outputstream.write((int) (0xFFL&l));
						outputstream.write((int)(l>>8&0xFF));
						outputstream.write((int)(l>>16&0xFF));
						outputstream.write((int)(l>>24&0xFF));
				}
				return l;
		}

		private static int writeUInt16(OutputStream outputstream, int i)
				throws IOException
		{
				if(outputstream != null)
				{
						outputstream.write(i&0xFF);
						outputstream.write(i>>8&0xFF);
				}
				return i;
		}

		public char[] getPassword()
		{
				return password;
		}
		public void setPassword(char[] password)
		{
				// Keeps the caller's array itself, so later changes to it show here.
				this.password = password;
		}

		/************************ AES Infomation ******************************/
		// get aes head from extra data
		/**
		 *"AES-Encrypt-Extra-Field":: =:
		 *Header ID                2 bytes  --> 0x9901
		 *   Data Size (of the following data)         2 bytes  -->  0x0007
		 *   Integer Mode Value                        2 bytes  -->  0x0001,0x0002,0x0003
		 *   Vendor ID                                 2 bytes  -->  A, E, 0x41,0x45
		 *   AES Encryption Strength                   1 byte    -->  1, 2, 3
		 *   "Actual Compression Method for encrypted entries"  2 bytes  -->  0x0000-0x0008,0x006F
		*/
		static int aesHeaderId = 0x9901;
		// 加密方式：1 表示设置了加密标志位，2 表示读到了 AES 扩展字段
		int encryptionMode;
		public String alternateName; // recode
		byte encodedName[];

		public ZipEntryMeta aesInfo;

		/**
		 * Only the first extra record is checked. A non-AES tag skips the rest and returns false.
		 * A read failure inside the AES record throws "invalid aes" unless aesInfo still holds an
		 * earlier value.
		 */
		private boolean readAesExtra(BufferedEntryStream iin, int extralen)
				throws IOException
		{
				boolean isAes = false;
				try
				{
						if(extralen <= 0)
						{
								iin.skip(extralen);
								return isAes;
						}
						int tag = iin.readUShort();
						if(tag != aesHeaderId)
						{
								iin.skip(extralen - 2);
								return isAes;
						}
						// valid data handle
						ZipEntryMeta info = new ZipEntryMeta();
						info.setCrc32(tag);
						int tsize = iin.readUShort();
						info.setDataSize(tsize);
						int version = iin.readUShort();
						info.setMode(version);
						String vender = iin.readString(2);
						info.setName(vender);
						int strength = iin.read();
						info.setAesStrength(strength);
						int method = iin.readUShort();
						info.setExtraFlags(method);
						isAes = true;
						if(extralen - 11 > 0)
						{
								// skip other data
								iin.skip(extralen - 11);
						}
						aesInfo = info;
				}
				catch(IOException ioexception)
				{
						isAes = false;
				}

				if(aesInfo == null)
				{
						throw new IOException("invalid aes");
				}
				return isAes;
		}

		public boolean extracted;
		public Decryptor extraHolder = null;

}
