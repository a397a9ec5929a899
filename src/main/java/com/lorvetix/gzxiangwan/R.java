package com.lorvetix.gzxiangwan;

public final class R//声明Activity中xml里的元素
{
	//R文件里，除了声明常见的字符串资源、布局资源、颜色资源、图像资源（位图或者9-Patch图像）、数组等等文件之外，还为项目里的每个组件相应地创建了一个类
	public static final class attr{

	}
	public static final class drawable{
		public static final int icon=0x7f020000;
		public static final int push=0x7f020001;
		public static final int push_small=0x7f020002;
		public static final int qk_game_load01=0x7f020003;
		public static final int qk_game_load02=0x7f020004;
		public static final int qk_game_load03=0x7f020005;
		public static final int qk_game_load04=0x7f020006;
		public static final int qk_game_load05=0x7f020007;
		public static final int qk_game_load06=0x7f020008;
		public static final int qk_game_load07=0x7f020009;
		public static final int qk_game_load08=0x7f02000a;
		public static final int qk_game_loadbg=0x7f02000b;
		public static final int qk_game_loading=0x7f02000c;
	}
	
	public static final class layout{
		public static final int qk_game_view_loading=0x7f030000;
		/*
			qk_game_view_loading为层id
		*/
	}
	
	public static final class string{
		public static final int app_name=0x7f050000;
	}
	
	public static final class id{
		 //加载动画层
        public static final int quicksdk_img_loading = 0x7f060000;
	}
	
	public static final class style{
		//loading XML
        public static final int qk_game_style_loading = 0x7f040000;
	}
}
