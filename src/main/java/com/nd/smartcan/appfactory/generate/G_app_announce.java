/*
 * Builds a fixed, nested map that lists 30 component descriptors under a single "native" key, in a
 * shape that maps directly onto JSON objects and arrays. Its one method, createMap, fills the tree
 * through a local Stack: the root map sits at the bottom, the list above it, then the entry being
 * filled and, briefly, that entry's inner component map, and each put goes into whatever map is on
 * top. Every entry holds a component map with namespace and name, followed by android and ios
 * values (one entry has no ios), and seven entries also carry a type of library. Nothing is
 * cached, so each call returns a fresh, mutable tree.
 */
package com.nd.smartcan.appfactory.generate;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IJsonMapCreator;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The class has no fields, so instances hold no state and any instance gives the same result. Each
 * createMap call allocates every map and list anew, so a caller that edits the returned tree
 * cannot change what a later call returns.
 */
public class G_app_announce implements IJsonMapCreator {

	/**
	 * Does no setup of its own. The tree is built only when createMap is called, not when the
	 * object is made.
	 */
	public G_app_announce() {
		// Boolean.FALSE unboxes to false, so the print never runs. The only lasting effect of the
		// branch is that this class refers to Hack.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Builds the result in document order: root map, then the list, then each entry in turn. The
	 * final pop leaves only the root on the stack, and that root is returned. Every value is a
	 * String, a Map or an ArrayList, so a JSON writer can serialize the tree without custom
	 * adapters. The entry order in the list is the order of the blocks below, because ArrayList
	 * keeps insertion order.
	 */
	@Override
	public  Map<String,Object> createMap(){
		// The rule this method keeps is that the top of the stack is always the container the next
		// put or add targets. Between entries the stack is exactly [root, list]. While an entry is
		// filled it grows to [root, list, entry, component] and then shrinks back.
		Stack<Object> _stack=new Stack<Object>();
		// At this point _tempMap is the root. Capacity 1 matches its single key, "native". Initial
		// capacities here are sizing hints only: adding more keys grows the map rather than
		// failing.
		Map<String, Object> _tempMap = new LinkedHashMap<String, Object>(1);
		_stack.push(_tempMap);
		// Initial capacity 30 equals the number of entries appended below. A 31st entry would
		// simply make the ArrayList grow.
		_stack.push(new ArrayList<Object>(30));
			// The value stored is the same list object that sits on the stack, not a copy. Every
			// later add made through _stack.peek() therefore shows up under root["native"].
			_tempMap.put("native",_stack.peek());
		//为ArrayList添加值
				ArrayList<Object> _tempArrayList = (ArrayList<Object>)_stack.peek();
				// A new entry map is pushed so that the android and ios puts that follow land in
				// it. Capacity 3 covers component, android and ios.
				_stack.push(new LinkedHashMap<String, Object>(3));
				// The entry is linked into the list before it has any keys. This works because the
				// list holds a reference, so keys put into the entry later are visible through the
				// list.
				_tempArrayList.add(_stack.peek());
					// Reassigning _tempMap drops the method's only named reference to the root.
					// From here on, the root is reachable only as the bottom stack element, which
					// is why the result is read from the stack at the end.
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					// Pushing the component map makes it the top of the stack, so namespace and
					// name go into it and not into the entry. In the finished tree this gives
					// entry["component"] = {namespace, name}, in that insertion order.
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.pbl");
					((Map<String, Object>)_stack.peek()).put("name","weixinpay");
				// Popping the component map makes the entry the top again. If this pop were
				// skipped, android and ios would be written into the component map instead of the
				// entry.
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.android.ranking.RankingComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","StartupComponent");
				  
				  
			// Popping the entry restores [root, list]. The next block casts peek() to ArrayList,
			// so if the entry were still on top that cast would throw ClassCastException.
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Second entry, built by the same push, link, fill, pop sequence. Each block
				// starts from [root, list] and ends there, so blocks can be reordered or removed
				// as whole units without breaking the stack.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.smartcan.appfactory");
					((Map<String, Object>)_stack.peek()).put("name","main_component");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.component.MainComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","APFMainComponent");
				  
				  
			// Back to [root, list], with two entries in the list so far.
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp");
					((Map<String, Object>)_stack.peek()).put("name","uc_component");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.uc.UcComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","UCComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Fourth entry. Its namespace is shared with several later entries, but each entry
				// owns a separate component map, so equal values never collide.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","thirdloginwechat");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.thirdlogin.ThirdLoginComponentWeixin");
				  ((Map<String, Object>)_stack.peek()).put("ios","UCWechatComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component.cloudatlas");
					((Map<String, Object>)_stack.peek()).put("name","cloud-atlas-component-bussiness");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.android.module.cloudatlas.CloudAtlasComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","CloudAltasComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Sixth entry, following the same three-key layout: component, android, ios.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.social3");
					((Map<String, Object>)_stack.peek()).put("name","orgs");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.social3.org.internal.OrgComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","OrgComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.social");
					((Map<String, Object>)_stack.peek()).put("name","collection");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.module_collections.CollectionsComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","CollectionComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Eighth entry. A LinkedHashMap keeps put order, so a serializer walking this
				// entry emits component, then android, then ios.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","mix-gateway-biz");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.android.mixgateway.biz.MixGatewayComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","MixGatewaySDKComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Capacity 4 here because this entry gets a fourth key, type, after android and
				// ios. It is the first entry in the list that carries type.
				_stack.push(new LinkedHashMap<String, Object>(4));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","userinfo-view-single-app");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.userinfoview.group.UserInfoGroupViewComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","UserViewGroupComponent");
				  ((Map<String, Object>)_stack.peek()).put("type","library");
				  
			// The entry now has four keys. Popping it returns the stack to [root, list].
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.appfactory");
					((Map<String, Object>)_stack.peek()).put("name","jssdk");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.smartcan.appfactoryjssdk.JsSdkComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","APFJavascriptSDKComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Like the ninth entry, this one has four keys and a type of library. Its android
				// key is present but holds an empty string, so containsKey("android") is true for
				// this entry.
				_stack.push(new LinkedHashMap<String, Object>(4));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","muitiplephoto");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","");
				  ((Map<String, Object>)_stack.peek()).put("ios","MUIPhotosBridge");
				  ((Map<String, Object>)_stack.peek()).put("type","library");
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twelfth entry, again with four keys, the last being type.
				_stack.push(new LinkedHashMap<String, Object>(4));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","rnuiv");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.android.sdp.rnuivbase.RnUIVComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","rn_uiv_Component");
				  ((Map<String, Object>)_stack.peek()).put("type","library");
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Capacity 3 still fits, because this entry has android and type but no ios key:
				// component, android and type make three. Code reading entry.get("ios") here gets
				// null.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.android.org.server.adapter");
					((Map<String, Object>)_stack.peek()).put("name","orgserveradapter");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.cq.commonres.UserAdapterComponent");
				  ((Map<String, Object>)_stack.peek()).put("type","library");
				  
			// Closes the thirteenth entry. It is the only one without an ios key.
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Fourteenth entry, back to the plain three-key layout with no type.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.pbl");
					((Map<String, Object>)_stack.peek()).put("name","alipay");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.android.ranking.RankingComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","alipay");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Fifteenth entry. The list now holds fifteen of its thirty entries.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.social");
					((Map<String, Object>)_stack.peek()).put("name","greenhandguide");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.guide.GuideComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","GreenHandGuideComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Sixteenth entry, with four keys, ending with type library.
				_stack.push(new LinkedHashMap<String, Object>(4));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","aggregationsearchcomponent");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.android.common.search_widget.SearchWidgetComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","AggregateSearchComponent");
				  ((Map<String, Object>)_stack.peek()).put("type","library");
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Seventeenth entry, a three-key entry without type.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp");
					((Map<String, Object>)_stack.peek()).put("name","thirdlogincom");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.thirdlogin.ThirdLoginComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","OpenIDLoginComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Eighteenth entry. Its namespace and name go into the component map pushed two
				// lines below.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.social.component");
					((Map<String, Object>)_stack.peek()).put("name","score");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.android.score.ScoreComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","ScoreComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Nineteenth entry, in the same shape as the other three-key entries.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","thirdloginqq");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.thirdlogin.ThirdLoginComponentQQ");
				  ((Map<String, Object>)_stack.peek()).put("ios","UCQQComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twentieth entry, built with the same stack sequence.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.pbl");
					((Map<String, Object>)_stack.peek()).put("name","pblcomponent");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.pbl.pblcomponent.base.LifeComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","pbl_component");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twenty-first entry. It has no type key.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.social");
					((Map<String, Object>)_stack.peek()).put("name","remindcomponent");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.android.im.remind.appFactory.RemindComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","ReminderComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twenty-second entry. It is built the same way: link first, then fill.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","payment");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.android.ndpayment.NdPaymentComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","NDPaymentComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twenty-third entry, with three keys.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","cmp-dictionary");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.dictionary.module.DictionaryComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","DictComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twenty-fourth entry, given capacity 4 for its trailing type of library.
				_stack.push(new LinkedHashMap<String, Object>(4));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","rbaccmp");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.social.rbac.RBACComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","RbacComponent");
				  ((Map<String, Object>)_stack.peek()).put("type","library");
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twenty-fifth entry, with three keys.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp");
					((Map<String, Object>)_stack.peek()).put("name","data_analysis_component");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.android.module.dataanalytics.DataAnalyticsComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","DAComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twenty-sixth entry, with three keys.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp");
					((Map<String, Object>)_stack.peek()).put("name","common_skin_component");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.android.common.res.CommonResComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","CommonSkinComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twenty-seventh entry, with three keys.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.oa");
					((Map<String, Object>)_stack.peek()).put("name","user_feedback");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.android.sdp.userfeedback.UserFeedbackComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","UserFeedbackComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twenty-eighth entry, with three keys.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.library");
					((Map<String, Object>)_stack.peek()).put("name","cscom");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.sdp.cs.CsComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","CSComponent");
				  
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Twenty-ninth entry, with four keys. Like the eleventh, its android value is an
				// empty string and it carries type library.
				_stack.push(new LinkedHashMap<String, Object>(4));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.sdp.component");
					((Map<String, Object>)_stack.peek()).put("name","imagepicker");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","");
				  ((Map<String, Object>)_stack.peek()).put("ios","MUIPhotoSelector");
				  ((Map<String, Object>)_stack.peek()).put("type","library");
				  
			_stack.pop();
			//列表项弹出栈
			
		//为ArrayList添加值
			    _tempArrayList = (ArrayList<Object>)_stack.peek();
				// Thirtieth and last entry. After it is added, the list's size equals its initial
				// capacity of 30.
				_stack.push(new LinkedHashMap<String, Object>(3));
				_tempArrayList.add(_stack.peek());
					_tempMap = new LinkedHashMap<String, Object>(2);
				((Map<String, Object>)_stack.peek()).put("component",_tempMap);
					_stack.push(_tempMap);
		//为map添加值
					((Map<String, Object>)_stack.peek()).put("namespace","com.nd.social");
					((Map<String, Object>)_stack.peek()).put("name","socialShare");
				_stack.pop();
				//map弹出栈
				
				  ((Map<String, Object>)_stack.peek()).put("android","com.nd.android.socialshare.config.ShareComponent");
				  ((Map<String, Object>)_stack.peek()).put("ios","SocialShareComponent");
				  
				  
			// Stack is [root, list]. The pop below then removes the list, so the root is the only
			// element left.
			_stack.pop();
			//列表项弹出栈
			
		        //ArrayList弹出栈
		        _stack.pop();
         
		// peek reads the root without removing it. The stack is a local variable, so it is
		// discarded when the method returns. The cast is unchecked, but the bottom element was
		// always the root map pushed at the start.
		Map<String,Object> result = (Map<String,Object>)_stack.peek();
		// Returns the mutable root map. Its single key, "native", maps to the 30-entry list.
		return result;
	}
}
