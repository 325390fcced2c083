package renrenix.com.mathmatematicas.util;

/**
 * Entry for another app: English and Spanish names, package, drawable name and an optional
 * drawable URL, which defaults to "".
 */
public class DuhnnApps {
	public String app_name = "";
	public String app_name_es = "";
	public String package_name = "";
    public String drawable_name = "";
    public String drawable_url = "";
	
	public DuhnnApps(String anp, String nane_es, String pack, String drawable) {
		this.app_name = anp;
		this.app_name_es = nane_es;
		this.package_name = pack;
        this.drawable_name = drawable;
	}

    public DuhnnApps(String anp, String nane_es, String pack, String drawable, String url) {
        this.app_name = anp;
        this.app_name_es = nane_es;
        this.package_name = pack;
        this.drawable_name = drawable;
        this.drawable_url = url;
    }

}
