/*
 * Turns the version-check response into an UpdateEntity. It reads the "object" field, decrypts it
 * with AesUtils, takes the "data" object from the decrypted JSON and binds it to
 * AndroidVersionInfoVo. The fields are then copied onto the entity. A size set before parsing
 * overrides the server's APK size.
 */
package garlavan.com.diandu.update;

import com.galmera.musicplayer.AesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import garlavan.com.diandu.common.ddbean.ObjectBean;

/**
 * 解析版本接口：{"object": AES} -> {"data": AndroidVersionInfoVo}
 */
public class CustomUpdateParser implements IUpdateParser {

    /**
     * When positive, this value is divided by 1024 (5242880 becomes 5120); otherwise the server's
     * apkSize string is used as is.
     */
    private long size;

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public UpdateEntity parseJson(String json) throws Exception {
        // Failures propagate out of parseJson: malformed JSON, a decryption error, a missing
        // "data" object, or a non-numeric version mark or size.
        String text = AesUtils.Decrypt(new Gson().fromJson(json, ObjectBean.class).getObject());
        JsonObject data = new Gson().fromJson(text, JsonObject.class).getAsJsonObject("data");
        AndroidVersionInfoVo vo = new Gson().fromJson(data, AndroidVersionInfoVo.class);
        // The update is forced only when renewal is exactly the string "1". Any other value,
        // including null, makes it optional.
        return new UpdateEntity()
                .setVersionCode(Integer.parseInt(vo.getVersionsMark()))
                .setVersionName(vo.getVersionName())
                .setUpdateContent(vo.getVersionsContent())
                .setDownloadUrl(vo.getDownloadUrl())
                .setForce("1".equals(vo.getRenewal()))
                .setSize(size > 0 ? size / 1024 : Long.parseLong(vo.getApkSize()));
    }
}
