/*
 * Part of the stand-in for the carrier's backend, written from the app's callers
 * (ImageRollService, ContentNewFragment): ImgrollInter. The activity switches (sign, status "0" =
 * on) and the home banner come from the seed section "home"; the banner images are files of the
 * FileStore named by aiIimgurl.
 */
package backend.modules;

import java.util.List;

import com.valmelio.cmappafamily.app.inter.ImgrollInter;
import com.valmelio.cmappafamily.app.model._Activity;
import com.valmelio.cmappafamily.app.model._Imgroll;

import backend.Seed;
import gallerex.protocol.RPCException;

public class ImgrollModule extends SessionModule implements ImgrollInter {

	public ImgrollModule(Seed seed) {
		super(seed);
	}

	@Override
	public List<_Imgroll> getImgroll() throws RPCException {
		throw refuse("暂不支持");
	}

	/** The home banner, in the seed's order. */
	@Override
	public List<_Imgroll> getImgroll2() throws RPCException {
		return listOf(seed.section("home").getAsJsonArray("banners"), _Imgroll.class);
	}

	@Override
	public List<_Imgroll> getDialogImgs() throws RPCException {
		throw refuse("暂不支持");
	}

	/** The activities and whether each is on ("0") or off. */
	@Override
	public List<_Activity> getActivities() throws RPCException {
		return listOf(seed.section("home").getAsJsonArray("activities"), _Activity.class);
	}
}
