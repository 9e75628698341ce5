/*
 * Part of the stand-in for the carrier's backend, written from the app's callers (UserMemberService,
 * MenuFragment): MemberInter, the session user's avatar. The picture is kept in the FileStore and
 * becomes the user's avatar, served at /aFamily2/sys/file!download.action?fileId=<the new id>.
 */
package backend.modules;

import com.google.gson.JsonObject;
import com.valmelio.cmappafamily.app.inter.MemberInter;

import backend.FileStore;
import backend.Seed;
import gallerex.protocol.RPCException;

public class MemberModule extends SessionModule implements MemberInter {

	private final FileStore files;

	public MemberModule(Seed seed, FileStore files) {
		super(seed);
		this.files = files;
	}

	/** Keeps the picture as the session user's avatar and returns its new file id. */
	@Override
	public String sendUserImage(byte[] data, String filename) throws RPCException {
		JsonObject user = loginUser();
		String fileId = files.put(data);
		user.addProperty("avatar", fileId);
		return fileId;
	}
}
