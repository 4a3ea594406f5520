/*
 * Lets the user write a chat post made of a kaomoji field, a name and a comment. Three buttons
 * append text files to the comment, and a picker fills the kaomoji field. The picker runs through
 * SendClickListener, CategoryItemListener and KaomojiItemListener, which share this activity's
 * adapters and fields and a one-element selected-index array. The chosen kaomoji is written to
 * HttpEdt0.txt and the screen restarts, so onCreate rebuilds its fields from the saved files. Use
 * counts are kept in emojiNeed.txt: each entry is a kaomoji, tagW and a count, ended by tagBr, and
 * newlines are stripped before parsing. Posting submits the comment, starts a ChatPostTask and
 * returns to WebOpen.
 */
package kokoro.com.be.kan.kokoron;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

public class HttpUpLoad extends MainActivity {
	protected Button pasteButton;
	protected Button sendButton;
	/**
	 * Holds the category names in the fixed order kao0, kao1 to kao10 set in onCreate, so position
	 * 0 is the saved-use list. CategoryItemListener reads a name back from here by its stored
	 * position to title the kaomoji dialog.
	 */
	protected ArrayAdapter<String> categoryAdapter;
	/**
	 * One adapter serves every kaomoji dialog. fillKaomojiList clears and refills it for the
	 * picked category, so any list still bound to it shows the new contents.
	 */
	protected ArrayAdapter<String> kaomojiAdapter;

	/**
	 * Both lists are created as new views each time a listener opens a dialog; these fields hold
	 * only the latest one.
	 */
	ListView categoryList;
	ListView kaomojiList;
	EditText kaomojiEdit;
	EditText nameEdit;
	EditText commentEdit;

	// Task
	private ChatPostTask uploadTask;

	// Kaomoji sets, one per category

	String[] kaoSet1 = { "(ノﾟДﾟ)", "( *'3`)ﾉ", "(o'ω')ﾉ", "(ｏ'ー'ｏ)ﾉ", "(*ﾟｪﾟ)ﾉ", "( ﾟ∀ﾟ)ﾉ", "( ﾟДﾟ)ﾉ", "(●ﾟェﾟ)ノ",
			"(｡-∀-)ﾉ", "( ｀・∀・)ﾉ", "(´・∀・)ﾉ", "(*´ｪ｀)ﾉ", "(*´∀｀*)ﾉ", "(o＾―＾)ﾉ", "(*￣ω￣)ノ", "(*'-'*)ﾉ", "(｡・ω・｡)ﾉ",
			"(*・∀-*)ﾉ", "(｀・∀・´)ﾉ", "(*´Д｀*)ﾉ", "(｡・∀・｡)ゝ", "(｡・ｗ・｡)ゝ", "(｡・_・｡)ゞ", "(o'д`o)ゝ",
			"(｡・д・｡)ﾉｼ", "(；д；)ﾉｼ", "(*´▽｀*)ﾉ))", "(*´Д｀*)ﾉ))", "(｡>∀<｡)ﾉｼ", "(≧∀≦)ﾉ",
			"(ｏ'д')从('д'ｏ)", "(=ﾟωﾟ)人(ﾟωﾟ=)", "(oﾟдﾟ)爻(ﾟдﾟo)", "(ｏ'∀')ﾉ", "(* 'ー')ﾉ", "(* 'ω')ﾉ", "(○ 'ー')ノ",
			"(=ﾟωﾟ)ﾉ", "( ﾟдﾟ)ﾉ", "(ノﾟｪﾟ)", "(｡ゝ∀・)ﾉ", "(｡・∀・)ﾉ", "( ´・ω・)ﾉ", "( ´ー｀)ﾉ", "(*´ー｀)ﾉ", "(ｏ´∀｀)ﾉ", "(*ﾟｪﾟ*)ﾉ",
			"(*'_`)ﾉ", "(ノ￣▽￣)", "(ｏ'∀'ｏ)ﾉ", "(oﾟ∀ﾟo)ﾉ", "(´・∀・｀)ﾉ", "(o´∀｀o)ﾉ", "( ´Д｀ )ﾉ", "(≧▽≦)ゞ", "(ｏﾟｪﾟｏ)ゝ",
			"(｀・ω・´)ゞ", "( ￣ー￣ )ゞ", "(´；ω；｀)ﾉｼ", "(´ゝ∀・｀)ﾉｼ", "(´ω｀)ﾉｼ", "(｡ﾉω<｡)ﾉ))", "(*'Д'*)ﾉｼ", "(*>∀<*)ゞ",
			"(o・-・)从(・-・o)", "(o´д｀)人(´д｀o)", "(*´・∀・)爻(・∀・｀*)" };

	/**
	 * Sets overlap: for example, ( ´・ω・)ﾉ is in both kaoSet1 and kaoSet2. countUse keys entries by
	 * the kaomoji text, so picking it from either set raises the same count.
	 */
	String[] kaoSet2 = { "(´；Д；｀)", "( ；∀；)", "(´；ω；｀)", "(；ω；)", "｡ﾟ(´pω・｀)ﾟ｡", "(ノω・、)", "・ﾟ・(｡>Д<｡)・ﾟ・",
			"(ﾟ´ω｀ﾟ)", "｡ﾟ・(PД｀q )・ﾟ｡", "・ﾟ・(ﾟ｀Д´ﾟ)・ﾟ・", "・ﾟ・(ノД`)・ﾟ・", "｡ﾟ(ﾟ´Д｀ﾟ)ﾟ｡", "・ﾟ・(ﾟうｪ´ﾟ)・ﾟ・",
			"｡ﾟ(ﾟ´д｀ﾟ)ﾟ｡", "・ﾟ・(P'д`q｡)・ﾟ・", "・ﾟ・(*ﾉДﾉ)・ﾟ・", "・ﾟ・(´pωq｀)・ﾟ・", "｡+ﾟ・(pωq)・ﾟ+｡",
			"｡ﾟ(/□＼*)ﾟ｡", "(Ｔ┏_┓Ｔ)", "｡・ ﾟ・｡* ｡ +ﾟ｡・｡* ﾟ + ｡・ﾟ・(ﾉД`)", "(´；д；｀)", "(ノ∀；｀)", "(｀；ω；´)",
			"(ノω；｀)", "(｡pω-｡)", "(ノ_・。)", "｡・ﾟ・(>д<)・ﾟ・｡", "｡ﾟ(P'ω｀q)ﾟ｡", "｡ﾟ(PД`q*)ﾟ｡", "｡ﾟヽ(ﾟ｀Д´ﾟ)ﾉﾟ｡",
			"・ﾟ・(ﾟ´Д｀ﾟ)・ﾟ・", "｡ﾟ(つД｀)ﾟ｡", "(ﾟうｪ´ﾟ)", "｡ﾟ(●'ω'o)ﾟ｡", "｡ﾟ(p'д`q*)ﾟ｡", "｡ﾟ(｡pдq｡)ﾟ｡",
			"｡ﾟ(｡ﾉω＼｡)ﾟ｡", "｡+ﾟ・(ﾉωヽ)・ﾟ+｡", "｡・ﾟ・(*/□＼*)・ﾟ・｡", "｡ﾟ(・´Д｀・)ﾟ｡", "・ﾟ・(*ﾉﾉ)・ﾟ・", "( ´・ω・)ﾉ",
			"( ´ー｀)ﾉ", "(*´ー｀)ﾉ", "(ｏ´∀｀)ﾉ", "(*ﾟｪﾟ*)ﾉ", "(*'_`)ﾉ", "(ノ￣▽￣)", "(ｏ'∀'ｏ)ﾉ", "(oﾟ∀ﾟo)ﾉ",
			"(´・∀・｀)ﾉ", "(o´∀｀o)ﾉ", "( ´Д｀ )ﾉ", "(≧▽≦)ゞ", "(ｏﾟｪﾟｏ)ゝ", "(｀・ω・´)ゞ", "( ￣ー￣ )ゞ", "(´；ω；｀)ﾉｼ",
			"(´ゝ∀・｀)ﾉｼ", "(´ω｀)ﾉｼ", "(｡ﾉω<｡)ﾉ))", "(*'Д'*)ﾉｼ", "(*>∀<*)ゞ", "(o・-・)从(・-・o)", "(o´д｀)人(´д｀o)",
			"(*´・∀・)爻(・∀・｀*)" };

	String[] kaoSet3 = { "∑(*ﾟｪﾟ*)", "((o´ｪﾟ))・;ﾞ.、", "(´ﾟωﾟ)・*;'.、", "∑L(ﾟ∀ﾟL)", "( ﾟ∀ﾟ)・;'.、", "(　ﾟдﾟ　)", "∑(ﾟдﾟ*)",
			"∑(*ﾟдﾟ艸)", "∑(´д｀*)", "∑(ﾟДﾟ )", "(　ﾟДﾟ　)", "∑(ﾟДﾟﾉ)ﾉ", "∑(´ﾟДﾟ｀)", "∑(*ﾟ艸ﾟ*)",
			"∑(ﾟ◇ﾟﾉ)ﾉ", "∑(ﾟεﾟﾉ)ﾉ", "∑(´д｀)", "∑(□｀；)", "∑(*´ω｀ﾉ)ﾉ", "∑(´Д｀)", "(　´Д｀)・;'.、", "∑(o'д'o)",
			"∑('ω'ﾉ)ﾉ！", "∑('A`)", "∑(｡・Д・｡)", "(ﾉ・Д・)ﾉ", "∑(｀・д´・ )", "∑(・ω・」)」", "∑(-∀-ﾉ)ﾉ", "∑(｡>艸<｡)",
			"(　 Д )　ﾟ　ﾟ", "∑(*ﾟｪﾟﾉ)ﾉ", "∑(*ﾟωﾟ*)", "∑(ﾟωﾟﾉ)ﾉ", "∑(ﾟ∀ﾟ」)」", "∑(ﾟ∀ﾟﾉ)ﾉ", "(´ﾟдﾟ｀)",
			"∑(ﾉ)ﾟдﾟ(ヾ)", "∑(*ﾟдﾟ*)", "∑(ﾟﾛﾟ」)」", "∑(ﾟДﾟ)", "｀;:ﾞ｀;:ﾞ;｀(ﾟДﾟ*)", "∑(*ﾟДﾟﾉ)ﾉ",
			"( ﾉﾟДﾟ)ﾉ", "∑(ﾟ艸ﾟ〃∑(ﾟ艸ﾟ)", "∑(ﾟ益ﾟ*)", "∑(´ε｀ﾉ)ﾉ", "∑(´▽｀ﾉ)ﾉ", "(*｀ﾛ´ﾉ)ﾉ", "∑(｀艸´*)",
			"(；｀Д´ﾉ)ﾉ", "∑(´Д｀ )", "∑(*'д'*)", "∑('ω'ｏ)", "∑('∀`)", "∑(・Д・」)」", "∑( ・Д・ )", "∑(｡・д・ﾉ)ﾉ",
			"∑(・ω・ﾉ)ﾉ！", "∑(・｀ω・ﾉ)ﾉ", "∑(OωO )", "∑(￣Д￣ )" };

	String[] kaoSet4 = { "(*ﾟДﾟ)", "(*ﾟдﾟ*)", "(*´ﾟдﾟ｀*)", "(*ﾟ∀ﾟ*)", "(*ﾟｪﾟ*)", "(*ﾟーﾟ)", "(*ﾟ益ﾟ)ゞ", "(*ﾟヮﾟ*)",
			"(*´∀｀*)", "(*´∀`)", "(∩∀｀*)", "(*´ω｀*)ゞ", "(*´Д｀*)", "(*´ｪ｀*)", "(*´益｀*)", "(*´3｀*)ゞ", "(*´ー｀*)",
			"(*´艸`)", "(*´艸｀*)", "(*'∀'*)", "(*'ω'*)", "(*'-'*)", "(*'.'*)", "((ﾉｪ`*)っ))", "(Pq'v`*)", "(ノｗ`*)",
			"(*'д`*)", "(*´ｗ｀*)", "(*-∀-)ゞ", "(*´=∀=)", "(*・∀・)", "(*´・ω・)", "(*・ε・*)", "(*>ω<*)", "(｡-_-｡)",
			"(〃∀〃)ゞ", "(〃ω〃)", "(p〃д〃q)", "(*u_u)", "(*v_v)", "(*ｕдｕ)", "(*￣∀￣)", "(*≧∀≦)ゞ", "(//∀//)", "(///)",
			"(*/▽＼*)", "(*ﾉ∀ﾉ)", "(〃ﾉωﾉ)", "(*ﾉ3ﾉ)", "(ﾉ)ｪ(ヾ)", "(*ﾟДﾟ*)", "(〃ﾟдﾟ〃)", "(艸дﾟ*)", "(ﾉ∀ﾟ*)", "(#ﾟﾛﾟ#)",
			"(*ﾟーﾟ*)", "(*ﾟ益ﾟ*)ゞ", "(*ﾟvﾟ*)", "(ﾉ∀｀*)", "(*ﾉ∀`*)", "(つ∀｀*)", "(ノω｀*)", "o┤*´Д｀*├o", "(*´ェ｀*)",
			"(*｣´ｪ｀)｣", "(*ﾉε｀*)", "(*´ｰ｀)ゞ", "(*｀艸´)", "(* ´_ゝ｀)", "(*'д'*)", "(*'ヮ'*)", "(ﾉ)'ω`(ヾ)",
			"(*'ｪ'*)", "((ﾉд`*)っ))", "(ノv`*)", "(*'ｪ`*)", "o┤*'д`*├o", "(*´・ｗ・｀*)", "(*-∀-*)", "(・∀・｀*)",
			"(*・∀・*)", "(*・д・*)", "(・ε・｀*)", "(´>∀<｀)ゝ", "(｡・・｡)", "(ノ▽〃)", "(〃艸〃)", "(*v.v)",
			"(*μ_μ)", "(*V_v*)ゞ", "(*Vдv艸)", "(ノ∀￣〃)", "(//_q//)", "(//∇//)", "///////////", "(ﾉ∀＼*)",
			"(*ﾉдﾉ)", "(*pωq*)", "(*ﾉｪﾉ)", "(*ﾉﾉ)" };

	String[] kaoSet5 = { "(´ﾟｪﾟ)", "(≧Д≦)", "(llﾟ益ﾟ)", "(´д｀)", "( ´Д｀ )", "(´△｀)", "(｡´＿｀｡)", "il|(´ωﾉl┴┬",
			"┐(´д｀)┌", "(´・ω・｀)", "(´・ω・)", "(´=ω=｀)", "(´-ω-｀)", "(ノω=｀)", "(つω-｀)", "(´・д・｀)", "(´・д・)",
			"(´-д-)-3", "(ノ_・｡)", "(｡´・_・｀｡)", "(´・　　ω　　・｀)", "( ・´_・｀)", "(―＿―)", "(｡・´_｀・｡)",
			"(´・3・｀)", "(´・ｪ・｀)", "(-言-)", "(ll＇ｪ＇)", "(´v_v｀)", "(ll＾ω＾)", "＼(＾o＾)／", "＿|￣|○", "＿|＼○＿",
			"＿__＿○＿", "＿|￣|●", "￣|＿|○", "＿ﾉフ○", "o...rz", "il|li ＿|￣|● il|li", "_(:3 」∠)_",
			"(,'3 」∠)_", "('､3_ヽ)_", "0(,'3_ヽ)∋～", ".:_(;ﾟ｡3;」∠ )_:.", "_(┐「ε8)_", "[　　]ε`､)", "_(　 _´･ω･)_",
			"＿ﾉ乙(､ﾝ､)_", "∧||∧", "〓■●", "(´ﾟｪﾟ｀)", "(´._.｀)", "(´ﾟωﾟ｀)", "( ´д｀ll)", "(ノД`ll)", "(´ρ｀)",
			"(｡´_｀｡)", "il|li (´ω｀) il|li", "(ノﾛ≦*)", "∑>─(´・ω・｀)→", "(・ω・｀)", "(´+ω+｀)", "(´xωx｀)", "(ノω・｀)", "(つД-｀)",
			"ε-(´・д｀・ )", "(・д・｀)", "(ノд-｀)", "(´・＿・｀)", "(´・_・｀)", "(´・ ＿ ・｀)", "(´・_｀・ )",
			"(-＿-)", "(・´_｀・)", "(´・ε・｀)", "(´-ｪ-｀)", "(-公- ll)", "(＇д＇ll)", "(´u_u｀)", "('A`)", "／(＾o＾)＼",
			"○|￣|＿", "＿○／|＿", "＿○＿__＿", "●|￣|＿", "○|＿|￣", "○rz", "il|li orz il|li", "il|li　＆　il|li",
			"(:３っ　)へ", "(:3っ　)へ", "0('､3_ヽ)∋～", "0(:3　)～　('､3_ヽ)_", "_(8o 」∠)_", "_(┐「ε:)_",
			"_(┐「ε`､)_", "_(　 _´･-･)_", "ヽ(ﾟ､｡)ﾉ", "┌┛┌┛", "凹○" };

	String[] kaoSet6 = { "(ﾟДﾟ)", "(#ﾟДﾟ)", "(ﾟ⊿ﾟ)", "(#ﾟ皿ﾟ)", "(「ﾟ益ﾟ)「", "щ(ﾟﾛﾟщ)", "ヽ(*｀3´)ﾉ",
			"(*｀益´*)", "(*｀ｪ´*)", "(*｀ｴ´*)", "(｀ェ´)", "(｀ω´)", "(｀皿´)", "(#｀皿´)", "(｀Д´)",
			"(*｀д´*)", "(乂｀д´)", "(｀・ω・´)", "(｀・д・´)", "(p｀・_・´q)", "(｀‐ω‐´)", "(・｀ｪ´・)",
			"(　｀_ゝ´)", "(＇ｪ＇)", "(＇д＇)", "(｡>皿<｡)", "(#￢д￢)", "(ΦдΦ)", "(#＾ω＾)", "ヽ(ﾟДﾟ)ﾉ",
			"(「 ﾟДﾟ)「", "(ｷﾟ皿ﾟ)凸", "(ﾟ皿ﾟ)", "(´ﾟдﾟ｀#)", "щ(ﾟДﾟщ)", "(｀ε´*)", "(#｀益´)凸",
			"ヽ(*｀ｪ´*)ﾉ", "ヽ(｀ェ´)ﾉ", "(p｀ω´q)", "ヽ(｀皿´)ﾉ", "(〃*`Д´)", "ヽ(｀Д´)ﾉ",
			"ヽ(*｀д´*)ﾉ", "(｀Д´乂)", "(｀・Д・´)", "(｀・д´・ )", "(#・∀・)", "( -'д-)y-~",
			"(・｀д´・)", "(　´_ゝ｀)", "(＇σェ＇)", "(＇ε＇)", "(p>ω<q)", "(￣ε￣#)", "(ｷΦдΦ)", "<丶｀Д´>" };

	String[] kaoSet7 = { "(；ﾟдﾟ)", "(llﾟдﾟ)", "∑(´ﾟдﾟ｀；)", "((.;ﾟ;:Д:;ﾟ;.))", "(llﾟдﾟll)", "((( ；ﾟДﾟ)))",
			"(ﾟДﾟ；)", "(艸ﾟДﾟll)", "<( ﾟДﾟ；)>", "(；ﾟ∀ﾟ)", "∑(；ﾟωﾟﾉ)ﾉ", "(llﾟωﾟ)", "ε=ε=ε= ┌(；´ﾟｪﾟ)┘",
			"<(llﾟ◇ﾟll)>", "(llﾟ艸ﾟll)", "(ﾟ-ﾟ；)", "(；｀―´)ゞ", "(｀д´；)", "(；´д｀)ゞ", "(；´д｀)", "(ノ∀｀；)",
			"(；´ρ｀)", "(；´ｪ｀)", "(；´Д`)", "(((p'д`q)))", "(｀・_・´；)", "(；´・ω・)", "(；-ω-)ゞ", "(((p-д-q)))",
			"(；´・3・｀)", "(-∀-｀;)", "(´-ε-｀;)", "(´・д｀・；)", "(((*>д<*)))", "(；≧д≦)", "(；'A`)", "(；´v_v)ゞ",
			"(；OдO)", "(｡ω｡；)", "(T∀T；)", "(；￣Д￣)", "(￣-￣；)", "∑(ﾟдﾟ；)", "(((；ﾟдﾟ；)))", "(　ﾟдﾟ ；)",
			"(.;ﾟ;:д:;ﾟ;.)", "((( ﾟдﾟ ;)))", "(；ﾟДﾟ；)", "(llﾟДﾟﾉ)ﾉ", "(；ﾟДﾟ艸)", "<(.;ﾟ;:Д:;ﾟ;.)>", "(；´ﾟ∀ﾟ｀)",
			"( ﾟωﾟ；)", "∑(´ﾟωﾟ｀；)", "(；ﾟｪﾟ；)", "(ﾟ◇ﾟ；)", "( ﾟ艸ﾟ；)", "└(ﾟﾛﾟ；)┘", "(｀ヘ´；)ゞ",
			"(｀艸´；)", "(´Д｀ι)", "(´д｀；)", "(´∀｀；)", "( ´△｀；)", "(｀ェ´；)", "(´ω`；)", "(.;ﾟ;:益:;ﾟ;.)",
			"(´・_・｀；)", "(・ω-｀；)", "(-ω-；)", "(=ω=；)", "(・∀-｀；)", "∑(-∀-｀；)", "(；´-∀-｀)ゞ",
			"(｀・д´・；)", "(´・д・｀；)", "(；>艸<；)", "(≧ｗ≦；)", "(；＾ω＾)", "(´u_u｀；)", "(≡Д≡；)",
			"<(＠∑＠ll)>", "<(T◇Tll)>", "(￣∀￣；)", "(￣▼￣；)" };

	String[] kaoSet8 = { "ヽ(oﾟｪﾟo)ﾉ", "(*ﾉｪﾟ)b", "ヾ(*ﾟｪﾟ*)ﾉ", "(ﾟ∀ﾟ)", "ヽ(*ﾟ∀ﾟ*)ﾉ", "(人ﾟ∀ﾟ*)", "(σﾟ∀ﾟ)σ",
			"(ﾉ)ﾟ∀ﾟ(ヾ)", "ヽ(ｏﾟ∀ﾟｏ)ﾉ", "(oﾟ3ﾟb)b", "ヽ(oﾟωﾟo)ﾉ", "(´ー｀)", "(●´ー｀●)", "(´∀｀)",
			"ヽ(ｏ´∀｀ｏ)ﾉ", "(ﾉ´∀｀)ﾉ", "(´▽｀)", "(´ω｀)", "(n´v｀n)", "(b*´3｀*d)", "(∩´∀｀)∩", "(ｏ'∀'ｏ)",
			"(ｏ'∀')b", "( *'ｗ')b", "ヽ(* 'ー')ﾉ", "(人'ｗ'●)", "(b*'Д')b", "(p*'∀`*q)", "(bﾟv`*)",
			"ヾ(*'∀`*)ﾉ", "ヾ(ﾟεﾟ*)ﾉ", "(σ*'3`)σ", "v(｀ゝω・´)", "(｀・∀・´)", "(｡ゝω・｡)ゞ", "(｡ゝ∀・)b",
			"(ﾉ｀・∀・)ﾉ", "(｡-∀-｡)", "ヾ(´・∀・)ﾉ", "ヽ(｡>▽<｡)ﾉ", "(σ≧∀≦)σ", "(≧∀≦)", "(≧∇≦)",
			"(　*’ vw ’)", "ヽ(￣▽￣)ﾉ", "(＾∀＾)", "( b＾ｪ＾)b", "ヽ(*＾ω＾*)ﾉ", "(o＾―＾o)",
			"(￢_,￢)b", "ヽ(∀)ﾉ", "ヽ(〃v〃)ﾉ", "(bﾟｪﾟo)", "ﾟ+(*ﾉｪﾟ)b+ﾟ", "ﾟ+(bﾟｪﾟ*)+ﾟ", "ヽ(ﾟ∀ﾟ)ﾉ",
			"(´ﾟ∀ﾟ｀)", "∑d(ﾟ∀ﾟd)", "( ﾉﾟ∀ﾟ)ﾉ", "(pﾟ∀ﾟq)", "(ｏﾟ∀ﾟｏ)", "d(ﾟεﾟ*)", "(dﾟωﾟd)", "ヽ(´ー｀)ﾉ",
			"(n´―｀n)", "ヽ(´∀｀)ﾉ", "(ﾉ)´∀｀(ヾ)", "(σ´∀｀)σ", "ヾ(*´▽｀*)ﾉ", "ヽ(*´ｪ｀*)ﾉ", "(´皿｀)",
			"ヽ( ´3｀)ﾉ", "((o(´∀｀)o))", "ヽ(*'▽'*)ﾉ", "(ｏ'∀'人)", "ヽ('∀'*)ﾉ", "(o'ー'o)", "(●'ｗ'●)",
			"d( 'Д' d)", "q(q'∀`*)", "(*ﾉv`)b", "('∀`)", "(p*'v`*q)", "(b'3`*)", "ヽ(・∀・)ﾉ", "(´・∀・｀)",
			"(o´・ω-)b", "d(ゝ∀・*)", "(b・ω・d)", "(｡・ｗ・｡)", "ヽ(´・∀・｀)ﾉ", "(｡>∀<｡)", "o(*>▽<*)o",
			"ヽ(≧▽≦)ﾉ", "♪(´ε｀ )", "(o’∀’o)", "ヽ(*⌒▽⌒*)ﾉ", "(＾ω＾)", "(p＾ｪ＾q)", "(p＾Д＾q)",
			"ヽ(●＾▽＾●)ﾉ", "(ωﾟｪ＾ω)", "ζ*'ヮ')ζ", "ヽ(〃∀〃)ﾉ" };

	String[] kaoSet9 = { "(〃ﾟ艸ﾟ)", "((*ﾟ∀ﾟ))", "(ﾉ∀｀)", "ﾟ・｡・(ﾉ∀｀)σ・｡・ﾟ", "((´∀｀))", "((´∀｀*))",
			"( *´艸｀)", "( *｀艸´)", "(*´pq｀)", "(´∀ﾉ｀*)", "(´ｍ｀)", "(*・艸・)", "(｡-艸-｡)", "(笑´・艸・)",
			"(｡ ﾉ∀<)σ", "(*≧艸≦)", "(*≧ｍ≦)", "(￣∀￣)", "(*￣ｍ￣)", "( *＾皿＾)", "m9(＾Д＾)",
			"｡ﾟ(ﾟ＾ｪ＾ﾟ)ﾟ｡", "｡ﾟ(ﾟ＾Д＾ﾟ)ﾟ｡", "｡ﾟ(ﾟ＾艸＾ﾟ)ﾟ｡", "(￢_,￢)", "(-c_,-｀ )", "(´ﾟc_,ﾟ｀ )",
			"(　´,_ゝ｀)", "(　´,_‥｀)", "ﾟ・｡・(ﾉ∀ﾟ)σ・｡・ﾟ", "((´ﾟ∀ﾟ｀))", "｡ﾟ(ﾉ∀｀)ﾟ｡", "｡ﾟ(ノ∀`*)ﾟ｡",
			"((*´∀｀*))", "((´艸｀*))", "(　´艸｀)", "(　｀pq´)", "ﾟ・｡・(ﾉ皿｀)σ・｡・ﾟ", "(´Oノ｀*)", "(*ﾉε｀ )σ",
			"(*-艸・*)", "(・∀・)", "(｡ ゝ艸・)", "(｡ >艸<)", "(*≧▽≦)ﾉｼ))", "(*≧pq≦)", "(￣ー￣)",
			"(￣ｍ￣〃)", "(( ＾∀＾ ))", "(＾Д＾)", "｡ﾟ(ﾟ＾∀＾ﾟ)ﾟ｡", "｡ﾟ(ﾟ＾д＾ﾟ)ﾟ｡", "｡ﾟ(ﾟ＾ω＾ﾟ)ﾟ｡",
			"(｡・´_,｀・｡)", "(｀c_,´　)", "(oﾟc_,ﾟo )", "(　・´ｰ・｀)", "(´‥_,｀ )" };

	String[] kaoSet10 = { "o(^-^)o", "(^-^)", "p(^-^)q", "(*^-^*)", "(^_^)", "(^_^)v", "(*^_^*)", "(^o^)", "(^o^)v", "(^^)",
			"(^^;", "(-_-)", "(ﾉ_-;)", "(ToT)", "(T-T)", "(・_・)", "(>_<)", "(@_@)", "(+_+)", "m(__)m", "(^-^)/",
			"(^-^ゞ", "p(^-^q)", "(^-^;", "(^_^)/", "(^_-)-☆", "(*^o^*)", "(^o^)/", "(^o^)ゞ", "(*^^*)", "(^^ゞ", "(-_-;)",
			"(T_T)", "(ToT)/~", "(T-T)/~", "(・・;)", "(；_；)", "(~_~)", "(*_*)", "φ(。。)" };

	/**
	 * Bound to pasteButton in onCreate. It appends rather than replaces, so each tap adds the
	 * file's text again.
	 */
	private void appendHariTuke() {
		System.out.println("nomal");
		commentEdit.append(readFile("chatHariTuke.txt"));
	}

	// Fills the list with the kaomoji of the given category; kao0 lists the saved ones by use count
	void fillKaomojiList(ListView listView, String category) {

		// Clearing first leaves the adapter with only this category's entries. If category matches
		// none of kao0 to kao10, or kao0 has no saved entries, the adapter stays empty and this
		// call sets no adapter on listView.
		kaomojiAdapter.clear();

		// Categories are matched against their display string resources, the same values onCreate
		// put into categoryAdapter, so the text passed in must equal one of them exactly.
		if (category.equals(getString(R.string.kao1))) {
			for (int i = 0; i < kaoSet1.length; i++) {
				kaomojiAdapter.add(kaoSet1[i]);
				listView.setAdapter(kaomojiAdapter);
			}
		} else if (category.equals(getString(R.string.kao2))) {
			for (int i = 0; i < kaoSet2.length; i++) {
				kaomojiAdapter.add(kaoSet2[i]);
				listView.setAdapter(kaomojiAdapter);
			}
		} else if (category.equals(getString(R.string.kao3))) {
			for (int i = 0; i < kaoSet3.length; i++) {
				kaomojiAdapter.add(kaoSet3[i]);
				listView.setAdapter(kaomojiAdapter);
			}
		} else if (category.equals(getString(R.string.kao4))) {
			for (int i = 0; i < kaoSet4.length; i++) {
				kaomojiAdapter.add(kaoSet4[i]);
				listView.setAdapter(kaomojiAdapter);
			}
		} else if (category.equals(getString(R.string.kao5))) {
			for (int i = 0; i < kaoSet5.length; i++) {
				kaomojiAdapter.add(kaoSet5[i]);
				listView.setAdapter(kaomojiAdapter);
			}
		} else if (category.equals(getString(R.string.kao6))) {
			for (int i = 0; i < kaoSet6.length; i++) {
				kaomojiAdapter.add(kaoSet6[i]);
				listView.setAdapter(kaomojiAdapter);
			}
		} else if (category.equals(getString(R.string.kao7))) {
			for (int i = 0; i < kaoSet7.length; i++) {
				kaomojiAdapter.add(kaoSet7[i]);
				listView.setAdapter(kaomojiAdapter);
			}
		} else if (category.equals(getString(R.string.kao8))) {
			for (int i = 0; i < kaoSet8.length; i++) {
				kaomojiAdapter.add(kaoSet8[i]);
				listView.setAdapter(kaomojiAdapter);
			}
		} else if (category.equals(getString(R.string.kao9))) {
			for (int i = 0; i < kaoSet9.length; i++) {
				kaomojiAdapter.add(kaoSet9[i]);
				listView.setAdapter(kaomojiAdapter);
			}
		} else if (category.equals(getString(R.string.kao10))) {
			for (int i = 0; i < kaoSet10.length; i++) {
				kaomojiAdapter.add(kaoSet10[i]);
				listView.setAdapter(kaomojiAdapter);
			}
		} else if (category.equals(getString(R.string.kao0))) {

			// kao0 shows the saved entries of emojiNeed.txt instead of a fixed set. A file that is
			// empty or holds only newlines leaves the list empty.
			if (!readFile("emojiNeed.txt").replace("\n", "").equals("")) {

				String prepareSource = readFile("emojiNeed.txt");
				prepareSource = prepareSource.replace("\n", "");
				// Splitting on tagBr gives one entry per recorded kaomoji, each still holding tagW
				// and its count. extractNames orders the entries by count and keeps only the
				// names. If no entry has a count of zero or more, it returns one empty string,
				// which shows as a single blank row.
				String[] dataSpliter = prepareSource.split(tagBr);

				String[] reSave = extractNames(dataSpliter);

				for (int i = 0; i < reSave.length; i++) {
					kaomojiAdapter.add(reSave[i]);
					listView.setAdapter(kaomojiAdapter);
				}
			}
		}
		
	}


	/**
	 * Sorts data in place by the integer after the literal <rkw> in each entry, highest first, and
	 * returns the same array. Each entry must contain <rkw> followed by a number, or the parse
	 * throws. Equal counts keep their order, because only a strictly larger later count is moved
	 * forward. Example with counts 1, 3, 2: the first pass swaps nothing at j=2, then swaps at j=1
	 * to give 3, 1, 2. The second pass swaps at j=2 to give 3, 2, 1.
	 */
	public static String[] sortByCount(String[] data) {

		// Counts after the <rkw> tag
		int[] countData = new int[data.length];
		for (int i = 0; i < data.length; i++) {
			String[] spr = data[i].split("<rkw>");
			countData[i] = Integer.parseInt(spr[1]);
		}

		// Simple Bubble Sort, highest count first
		for (int i = 0; i < data.length - 1; i++) {
			// Each pass walks from the end toward i and carries the largest remaining count down
			// to position i. countData is swapped in step with data so the two arrays stay
			// aligned.
			for (int j = data.length - 1; j > i; j--) {

				if (countData[j - 1] < countData[j]) {
					int tmpCnt = countData[j - 1];
					countData[j - 1] = countData[j];
					countData[j] = tmpCnt;

					String tmp = data[j - 1];
					data[j - 1] = data[j];
					data[j] = tmp;
				}
			}
		}
		return data;
	}

	// Records a use of the kaomoji in emojiNeed.txt
	final void countUse(String kaomoji) {

		// Empty check
		if (!(kaomoji).equals("")) {

			// Presence is a match on a whole entry: tagBr before the kaomoji (one is put in front of
			// the first entry) and tagW after it.
			if (!((tagBr + readFile("emojiNeed.txt").replace("\n", "")).indexOf(tagBr + kaomoji + tagW) != -1)) {

				// A first use appends a new entry with count 0, so the stored count is one less
				// than the number of picks. For example, the first pick of X writes X, tagW, 0,
				// tagBr, and the second pick rewrites that entry with count 1.
				writeFile("emojiNeed.txt",
						readFile("emojiNeed.txt").replace("\n", "") + stripTags(kaomoji) + tagW + "0" + tagBr);

			} else {
				String prepareSource = readFile("emojiNeed.txt");
				prepareSource = prepareSource.replace("\n", "");
				// Walks every entry and updates the one whose name part, before tagW, equals
				// kaomoji exactly.
				String[] dataSpliter = prepareSource.split(tagBr);
				for (int i = 0; i < dataSpliter.length; i++) {
					String[] lineSpliter = dataSpliter[i].split(tagW);
					if (lineSpliter[0].equals(kaomoji)) {
						// The count must be a plain integer, or parseInt throws
						// NumberFormatException.
						int earlyCount = Integer.parseInt(lineSpliter[1].replace("\n", ""));
						int countUp = earlyCount + 1;

						// The file is re-read and the old entry text is replaced in place by the
						// new one. Entry order stays the same, so firstSavedKaomoji still returns
						// the earliest-recorded kaomoji.
						writeFile("emojiNeed.txt",
								readFile("emojiNeed.txt").replace("\n", "").replace(dataSpliter[i].replace("\n", ""),
										kaomoji + tagW + String.valueOf(countUp)));
						System.out.println("count = " + countUp);
					}
				}
			}
		}
	}

	/**
	 * The post task's result text replaces pasteButton's caption.
	 */
	private ChatResultListener resultListener() {
		return new ChatResultListener() {
			@Override
			public void onResult(String resultMessage) {
				pasteButton.setText(resultMessage);
			}
		};
	}


	/**
	 * finish lets onDestroy run, which saves the name to yousername.txt before WebOpen takes over.
	 */
	private void returnToRoom() {
		Intent intent = new Intent(HttpUpLoad.this, WebOpen.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Does the same as returnToRoom: opens WebOpen and finishes this screen.
	 */
	private void goBackToWebOpen() {
		Intent intent = new Intent(HttpUpLoad.this, WebOpen.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Starts a fresh HttpUpLoad and finishes this one. The new instance's onCreate reloads the
	 * kaomoji, name and comment from the files the listeners have just written.
	 */
	final void restartActivity() {
		Intent intent = new Intent(this, HttpUpLoad.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Returns the kaomoji part of the first entry in file order, which is the order of first use,
	 * not of count. Falls back to (^_^) when no entry is saved.
	 */
	private String firstSavedKaomoji() {

		String prepareSource = readFile("emojiNeed.txt");
		prepareSource = prepareSource.replace("\n", "");
		String[] dataSpliter = prepareSource.split(tagBr);

		// An empty file splits into one empty string, not an empty array, so the second test below
		// is the one that catches it.
		String moji = "(^_^)";

		if (dataSpliter.length != 0 && !dataSpliter[0].equals("")) {
			String[] lineSpliter = dataSpliter[0].split(tagW);
			// Keeps the part before tagW and drops the count.
			moji = lineSpliter[0];
		}
		return moji;
	}

	// Sorts the entries by count and returns the kaomoji part of each
	public String [] extractNames(String[] data) {
		// Returned when data is empty or no entry has a count of zero or more: a single empty name
		// rather than an empty array.
		String [] hairetu = {""};
		for (int i = 0 ; i < data.length ; i++){
			String[] spr = data[i].split(tagW);
			// The first entry with a non-negative count triggers sorting of the whole array in
			// place, so the caller's data is reordered too. Every entry, including any with a
			// negative count, is then returned as its name before <rkw>. An entry with nothing
			// after tagW makes spr[1] throw.
			if (spr.length > 0 && Integer.parseInt(spr[1]) >= 0) {
				sortByCount(data);
				String[] dsendata = new String[data.length];
				for (int j = 0; j < data.length; j++) {
					String[] spr2 = data[j].split("<rkw>");
					dsendata[j] = spr2[0];
				}
				return dsendata;
			}
		}
		return hairetu;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.httptusin);

		// The order of adds here fixes what a position means: position 0 is kao0, the saved-use
		// list, and positions 1 to 10 are kaoSet1 to kaoSet10.
		categoryAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categoryAdapter.add(getString(R.string.kao0));
		categoryAdapter.add(getString(R.string.kao1));
		categoryAdapter.add(getString(R.string.kao2));
		categoryAdapter.add(getString(R.string.kao3));
		categoryAdapter.add(getString(R.string.kao4));
		categoryAdapter.add(getString(R.string.kao5));
		categoryAdapter.add(getString(R.string.kao6));
		categoryAdapter.add(getString(R.string.kao7));
		categoryAdapter.add(getString(R.string.kao8));
		categoryAdapter.add(getString(R.string.kao9));
		categoryAdapter.add(getString(R.string.kao10));

		// Starts empty; fillKaomojiList fills it once a category is picked.
		kaomojiAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
		kaomojiAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		pasteButton = findViewById(R.id.btnPeast);
		pasteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				appendHariTuke();
			}
		});

		// selectedIndex
		final int[] selected = { 0 };

		sendButton = findViewById(R.id.btn);
		// The one-element array lets SendClickListener and the CategoryItemListener it creates
		// share the picked category index, which starts at 0.
		sendButton.setOnClickListener(new SendClickListener(this, selected));

		kaomojiEdit = findViewById(R.id.edit); // kaomoji
		nameEdit = findViewById(R.id.uriname); // name
		commentEdit = findViewById(R.id.text); // comment

		// Restore saved input
		kaomojiEdit.setText(readFile("HttpEdt0.txt").replace("\n", ""));
		// This name is overwritten a few steps later by the contents of yousername.txt, which
		// onDestroy saves each time the screen is destroyed. That file therefore decides the name
		// shown.
		nameEdit.setText(readFile("HttpEdt1.txt").replace("\n", ""));
		commentEdit.setText(readFile("HttpEdt2.txt").replace("\n", ""));

		// mondai
		findViewById(R.id.harituke).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("mondai");
				// Each of the three append buttons adds a different file to the comment:
				// chatHariTuke.txt, chatHariTukeMondai.txt and chatHariTukeKotae.txt.
				commentEdit.append(readFile("chatHariTukeMondai.txt"));
			}
		});

		// Runs after the restore above, so a saved pick always wins. Only an empty HttpEdt0.txt
		// falls back to the first recorded kaomoji.
		if (readFile("HttpEdt0.txt").replace("\n", "").equals("")) {
			// Default kaomoji
			kaomojiEdit.setText(firstSavedKaomoji());
		}

		// LastUserName
		nameEdit.setText(readFile("yousername.txt"));

		// Kotae
		findViewById(R.id.choi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println("kotae");
				commentEdit.append(readFile("chatHariTukeKotae.txt"));
			}
		});

		// Post the message
		findViewById(R.id.browser).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// If sanitizeName reduces the name to empty, the post stops: nothing is submitted
				// and the screen stays open.
				String userName = (sanitizeName(nameEdit.getText().toString()));

				if (!(userName.length() == 0)) {

					// The comment is submitted first, with a leading space and wrapped between
					// tagBr and tagBrZ, before the task is built.
					submit("ipChatMassList.php",
							" " + tagBr + (commentEdit.getText().toString()) + tagBrZ);

					uploadTask = new ChatPostTask();
					// roomId is used exactly as read from kuni.txt. scriptName is heyaName.txt
					// with newlines removed and .php appended.
					uploadTask.roomId = readFile("kuni.txt");
					uploadTask.scriptName = readFile("heyaName.txt").replace("\n", "") + ".php";
					// The body reads the name and kaomoji fields again at this point, and the
					// comment follows on the line after comments=.
					uploadTask.body = "name=" + sanitizeName(nameEdit.getText().toString()) + "kaoMoji="
							+ kaomojiEdit.getText().toString() + "\ncomments=\n"
									+ (commentEdit.getText().toString());
					// The listener is attached before execute so the result can reach pasteButton.
					uploadTask.setListener(resultListener());
					// The task starts before returnToRoom finishes this screen; its result is
					// shown on pasteButton.
					uploadTask.execute(userName);
					returnToRoom();
				}
			}
		});
	}

	// Save last user name
	@Override
	protected void onDestroy() {
		// Runs on each destroy, including those after restartActivity and returnToRoom, which both
		// call finish. The next onCreate reads this file back into nameEdit.
		writeFile("yousername.txt", sanitizeName(nameEdit.getText().toString()));
		super.onDestroy();
	}

	// Back to previous
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back first opens WebOpen and finishes this screen, then still passes the key on
				// to the default handling.
				goBackToWebOpen();
				return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
