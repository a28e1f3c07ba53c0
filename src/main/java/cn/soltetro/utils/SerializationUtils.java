package cn.soltetro.utils;

import android.text.TextUtils;

import com.kobais.common.Tool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SerializationUtils {

    public static <T> T deepCopy(final T object) throws RuntimeException {
        final ByteArrayOutputStream byteOutObject = new ByteArrayOutputStream();
        ObjectOutputStream outputStream = null;
        ObjectInputStream inputStream = null;
        try {
            outputStream = new ObjectOutputStream(byteOutObject);
            outputStream.writeObject(object);
            outputStream.flush();
            ByteArrayInputStream byteInObject = new ByteArrayInputStream(
                    byteOutObject.toByteArray());
            inputStream = new ObjectInputStream(byteInObject);
            @SuppressWarnings("unchecked")
            T resultObject = (T) inputStream.readObject();
            return resultObject;
        } catch (final Exception e) {
            throw new RuntimeException(e);
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (final IOException e) {
                    throw new RuntimeException(e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (final IOException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

	public static void writeFile(Object obj, String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return;
		}
			
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			oos.close();
		} catch (Exception e) {
			e.printStackTrace();
			Tool.logger().error(e);
			return;
		}
		
		ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
		int size = 0;
		try {
			size = is.available();
		} catch (Exception e1) {
			Tool.logger().error(e1);
		}
		
		if (size > 0) {
			FileUtils.saveToFile(is, fileName);
		}
		
		try {
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
			Tool.logger().error(e);
		}
		try {
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
			Tool.logger().error(e);
		}
	}
	
	public static Object readFile(String fileName) {
		Object obj = null;
		if (fileName == null) {
			return obj;
		}
		File f = new File(fileName);
		if (!f.exists()) {
			return obj;
		}
		try {
			InputStream is = new FileInputStream(f);
			obj = readStream(is);
			is.close();
		} catch (Exception e) {
			Tool.logger().error(e);
			Tool.logger().logTag("*", "mDownloadFileList.size():" + e.getMessage());
		}
		return obj;
	}

	public static Object readStream(InputStream is) {
		Object obj = null;
		try {
			ObjectInputStream ois = new ObjectInputStream(is);
			obj = ois.readObject();
			ois.close();
		} catch (Exception e) {
			Tool.logger().error(e);
		}
		return obj;
	}

	public static void waitOn(Object value) {
		if (value == null) return;
		synchronized (value) {
			try {
				value.wait();
			} catch (InterruptedException e) {
				Tool.logger().error(e);
			}
		}
	}

	public static void waitFor(Object value, long time) {
		if (value == null) return;
		synchronized (value) {
			try {
				value.wait(time);
			} catch (InterruptedException e) {
				Tool.logger().error(e);
			}
		}
	}

	public static void notifyAllOn(Object value) {
		if (value == null) return;
		synchronized (value) {
			value.notifyAll();
		}
	}
	
	public static Object cloneObject(Object obj) {
		Object clonedObject = obj;    
		try {     
			ByteArrayOutputStream bos = new ByteArrayOutputStream();     
			ObjectOutputStream oos = new ObjectOutputStream(bos);     
			oos.writeObject(obj);     
			oos.close();
			
			ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());
			clonedObject = readStream(bis);  
			if (clonedObject == null) {
				clonedObject = obj;
			}
		} catch (Exception e) { 
			Tool.logger().error(e);
		}    
	
		return clonedObject;
	}
}
