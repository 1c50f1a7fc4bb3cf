/*
 * Decodes one framed message from the server stream and returns it, or null when it is dropped.
 * Each frame starts with a 4-byte length that includes the 8-byte header, then a 4-byte command
 * id, then the body. The whole frame is rebuilt into one buffer and handed to the response class
 * that matches the command id. For example, a length of 20 reads 12 body bytes into a 20-byte
 * buffer.
 */
package com.huawei.alertproxy.operation;

import com.huawei.alertproxy.message.HeartMsgResp;
import com.huawei.alertproxy.message.LoginMsgResp;
import com.huawei.alertproxy.message.LogoutMsgResp;
import com.huawei.alertproxy.message.Message;
import com.huawei.alertproxy.util.AlertConstant;
import com.huawei.alertproxy.util.Debug;
import com.huawei.alertproxy.util.TypeConvert;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ASReader
{
	private DataInputStream input;


	public ASReader(InputStream in)
	{
		input = new DataInputStream(in);
	}


	public Message read() throws IOException
	{
		byte[] temp = new byte[4];

		// 获得消息头的数据（readFully: 流结束时抛出EOFException，连接随之判为断开）
		input.readFully(temp, 0, 4);
		// 命令长度
		int command_length = TypeConvert.byte2int(temp, 0);
		input.readFully(temp, 0, 4);
		// 命令字
		int command_id = TypeConvert.byte2int(temp, 0);

		// 创建实例, 获得消息体的数据

		if (command_length < 8)
		{ // 消息头长度(CommandLen)+ 消息体(可能为空)
			// Returns before reading any body bytes; this also covers negative lengths.
			return null;
		}

		// 尝试读取消息体（按块读取，内存随实际收到的数据增长）
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		int remaining = command_length - 8;
		if (remaining > 0)
		{
			// Capping the chunk at 8192 bytes means a large declared length uses memory only as
			// its bytes actually arrive.
			byte[] chunk = new byte[Math.min(remaining, 8192)];
			try
			{
				while (remaining > 0)
				{
					// For remaining = 20000, the reads are 8192, 8192 and then 3616 bytes.
					int n = Math.min(remaining, chunk.length);
					// readFully 阻塞直到读满指定长度
					input.readFully(chunk, 0, n);
					body.write(chunk, 0, n);
					remaining -= n;
				}
			}catch (Exception ex){
				Debug.log("read message fail.Please check!");
				return null;
			}
		}

		byte[] buf = new byte[command_length];

		// The header fields go back at offsets 0 and 4 so the response constructors receive the
		// complete frame.
		TypeConvert.Sint2byte(command_length, buf, 0);
		TypeConvert.Sint2byte(command_id, buf, 4);

		byte[] bodyBytes = body.toByteArray();
		System.arraycopy(bodyBytes, 0, buf, 8, bodyBytes.length);

		// Only login, heartbeat and logout replies are recognised; any other id is logged in hex
		// and returns null.
		if (command_id == AlertConstant.CMD_LOGIN_RESP)
		{ // 登录应答
			return new LoginMsgResp(buf);
		}
		else if(command_id == AlertConstant.CMD_SHAKE_RESP){	//心跳应答
			return new HeartMsgResp(buf);
		}
		else if(command_id == AlertConstant.CMD_LOGOUT_RESP){	//注销应答
			return new LogoutMsgResp(buf);
		}else
		{ // 其他信息
			Debug.log("Unknow message ! command_id :" +
		TypeConvert.int2hex(command_id));
			return null;
		}

	}

}
