/*
 * Holds a fixed table of Indian state and district name pairs in one shared static list and
 * answers lookups over it. createDistrictItemList fills the list and must run before the four
 * query methods, which only read it; until then they see an empty table. getDistinctStates and
 * getDistrictsForState build lists headed by a placeholder, "*State" or "*District". getResults
 * and getResultsForRequirementlocation do a case-insensitive substring search and return matching
 * states followed by "district, state" or "district(state)" strings. Every query builds and
 * returns a new ArrayList, so changing a result does not touch the table.
 */
package com.fenrevo.www.eventvisitor.utils;

import com.fenrevo.www.eventvisitor.models.DistrictItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static, so the table is one process-wide copy shared by all callers and there is
 * no instance state to set up before use.
 */
public class DistrictItemList {
    /**
     * Shared table of DistrictItem entries, each read through its state and district fields. It
     * starts empty and is filled by createDistrictItemList. Because it is public and mutable,
     * entries added by other code are also picked up by every query method, in insertion order.
     */
    public static List<DistrictItem> district_list = new ArrayList<>();

    /**
     * Rebuilds the table from scratch. Entries are grouped by state, and the query methods keep
     * this insertion order: getDistinctStates lists states by first appearance, and
     * getDistrictsForState lists a state's districts in the order written here. The list is
     * cleared first, so calling this twice still leaves one copy of each entry.
     */
    public static void createDistrictItemList(){
        // Without this clear, a second call would append the whole table again. getResults would
        // then return each matching district string twice, because its district pass has no
        // duplicate check, and getDistrictsForState would repeat every district. getDistinctStates
        // would be unaffected, since it deduplicates.
        district_list.clear();
        // The state string is the lookup key, and getDistrictsForState compares it with equals.
        // The caller's string must match exactly, case and spacing included: "Andaman and Nicobar
        // Islands" returns these three rows, while "Andaman & Nicobar Islands" returns only the
        // placeholder.
        district_list.add(new DistrictItem("Andaman and Nicobar Islands","Nicobar"));
        district_list.add(new DistrictItem("Andaman and Nicobar Islands","North& Middle Andaman"));
        district_list.add(new DistrictItem("Andaman and Nicobar Islands","South Andaman"));

        // This group is not in alphabetical order. getDistrictsForState("Andhra Pradesh") yields
        // "*District", "Kurnool", "Nellore", "Visakhapatnam" and so on, exactly as written, so
        // reordering these rows changes what callers receive.
        district_list.add(new DistrictItem("Andhra Pradesh","Kurnool"));
        district_list.add(new DistrictItem("Andhra Pradesh","Nellore"));
        district_list.add(new DistrictItem("Andhra Pradesh", "Visakhapatnam"));
        district_list.add(new DistrictItem("Andhra Pradesh", "Vizianagaram"));
        district_list.add(new DistrictItem("Andhra Pradesh","Ananthapur"));
        district_list.add(new DistrictItem("Andhra Pradesh","Chittoor"));
        district_list.add(new DistrictItem("Andhra Pradesh","Cuddapah"));
        district_list.add(new DistrictItem("Andhra Pradesh","East Godavari"));
        district_list.add(new DistrictItem("Andhra Pradesh","Guntur"));
        district_list.add(new DistrictItem("Andhra Pradesh","Krishna"));
        district_list.add(new DistrictItem("Andhra Pradesh","Prakasam"));
        district_list.add(new DistrictItem("Andhra Pradesh","Srikakulam"));
        district_list.add(new DistrictItem("Andhra Pradesh","West Godavari"));

        // Arunachal Pradesh districts, in alphabetical order. A getResults query "siang" returns
        // "East Siang, Arunachal Pradesh", "Upper Siang, Arunachal Pradesh" and "West Siang,
        // Arunachal Pradesh" from its district pass, because no state name contains that text.
        district_list.add(new DistrictItem("Arunachal Pradesh","Anjaw"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Changlang"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Dibang Valley"));
        district_list.add(new DistrictItem("Arunachal Pradesh","East Kameng"));
        district_list.add(new DistrictItem("Arunachal Pradesh","East Siang"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Kurung Kumey"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Lohit"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Longding"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Lower Dibang Valley"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Lower Subansiri"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Papum Pare"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Tawang"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Tirap"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Upper Siang"));
        district_list.add(new DistrictItem("Arunachal Pradesh","Upper Subansiri"));
        district_list.add(new DistrictItem("Arunachal Pradesh","West Kameng"));
        district_list.add(new DistrictItem("Arunachal Pradesh","West Siang"));

        // Assam holds both "Kamrup" and "Kamrup Metro". Matching is by substring, so a query
        // "kamrup" returns both "Kamrup, Assam" and "Kamrup Metro, Assam", while
        // getDistrictsForState keeps them as two separate rows.
        district_list.add(new DistrictItem("Assam","Baksa"));
        district_list.add(new DistrictItem("Assam","Barpeta"));
        district_list.add(new DistrictItem("Assam","Bongaigaon"));
        district_list.add(new DistrictItem("Assam","Cachar"));
        district_list.add(new DistrictItem("Assam","Chirang"));
        district_list.add(new DistrictItem("Assam","Darrang"));
        district_list.add(new DistrictItem("Assam","Dhemaji"));
        district_list.add(new DistrictItem("Assam","Dhubri"));
        district_list.add(new DistrictItem("Assam","Dibrugarh"));
        district_list.add(new DistrictItem("Assam","Goalpara"));
        district_list.add(new DistrictItem("Assam","Golaghat"));
        district_list.add(new DistrictItem("Assam","Hailakandi"));
        district_list.add(new DistrictItem("Assam","Jorhat"));
        district_list.add(new DistrictItem("Assam","Kamrup"));
        district_list.add(new DistrictItem("Assam","Kamrup Metro"));
        district_list.add(new DistrictItem("Assam","Karbi Anglong"));
        district_list.add(new DistrictItem("Assam","Karimganj"));
        district_list.add(new DistrictItem("Assam","Kokrajhar"));
        district_list.add(new DistrictItem("Assam","Lakhimpur"));
        district_list.add(new DistrictItem("Assam","Marigaon"));
        district_list.add(new DistrictItem("Assam","Nagaon"));
        district_list.add(new DistrictItem("Assam","Nalbari"));
        district_list.add(new DistrictItem("Assam","North Cachar Hills"));
        district_list.add(new DistrictItem("Assam","Sibsagar"));
        district_list.add(new DistrictItem("Assam","Sonitpur"));
        district_list.add(new DistrictItem("Assam","Tinsukia"));
        district_list.add(new DistrictItem("Assam","Udalguri"));

        // Bihar's "Aurangabad" shares its base name with the Maharashtra row "Aurangabad(MH)".
        // getResults("aurangabad") returns "Aurangabad, Bihar" and then "Aurangabad(MH),
        // Maharashtra", in table order, because both contain the query once lower-cased.
        district_list.add(new DistrictItem("Bihar","Araria"));
        district_list.add(new DistrictItem("Bihar","Arwal"));
        district_list.add(new DistrictItem("Bihar","Aurangabad"));
        district_list.add(new DistrictItem("Bihar","Banka"));
        district_list.add(new DistrictItem("Bihar","Begusarai"));
        district_list.add(new DistrictItem("Bihar","Bhabua"));
        district_list.add(new DistrictItem("Bihar","Bhagalpur"));
        district_list.add(new DistrictItem("Bihar","Bhojpur"));
        district_list.add(new DistrictItem("Bihar","Buxar"));
        district_list.add(new DistrictItem("Bihar","Darbhanga"));
        district_list.add(new DistrictItem("Bihar","East Champaran"));
        district_list.add(new DistrictItem("Bihar","Gaya"));
        district_list.add(new DistrictItem("Bihar","Gopalganj"));
        district_list.add(new DistrictItem("Bihar","Jamui"));
        district_list.add(new DistrictItem("Bihar","Jehanabad"));
        district_list.add(new DistrictItem("Bihar","Katihar"));
        district_list.add(new DistrictItem("Bihar","Khagaria"));
        district_list.add(new DistrictItem("Bihar","Kishanganj"));
        district_list.add(new DistrictItem("Bihar","Lakhisarai"));
        district_list.add(new DistrictItem("Bihar","Madhepura"));
        district_list.add(new DistrictItem("Bihar","Madhubani"));
        district_list.add(new DistrictItem("Bihar","Munger"));
        district_list.add(new DistrictItem("Bihar","Muzaffarpur"));
        district_list.add(new DistrictItem("Bihar","Nalanda"));
        district_list.add(new DistrictItem("Bihar","Nawada"));
        district_list.add(new DistrictItem("Bihar","Patna"));
        district_list.add(new DistrictItem("Bihar","Purnia"));
        district_list.add(new DistrictItem("Bihar","Rohtas"));
        district_list.add(new DistrictItem("Bihar","Saharsa"));
        district_list.add(new DistrictItem("Bihar","Samastipur"));
        district_list.add(new DistrictItem("Bihar","Saran"));
        district_list.add(new DistrictItem("Bihar","Sheikhpura"));
        district_list.add(new DistrictItem("Bihar","Sheohar"));
        district_list.add(new DistrictItem("Bihar","Sitamarhi"));
        district_list.add(new DistrictItem("Bihar","Siwan"));
        district_list.add(new DistrictItem("Bihar","Supaul"));
        district_list.add(new DistrictItem("Bihar","Vaishali"));
        district_list.add(new DistrictItem("Bihar","West Champaran"));

        // Here the state and its single district have the same name. getResults("chandigarh")
        // first adds the state "Chandigarh" and then the pair "Chandigarh, Chandigarh"; the two
        // strings differ, so both appear.
        district_list.add(new DistrictItem("Chandigarh","Chandigarh"));

        // Chhattisgarh's "Balrampur", "Bijapur", "Bilaspur" and "Raigarh" have no suffix, while
        // rows with the same base name in other states carry one, such as "Bilaspur(HP)". The
        // plain and suffixed strings differ, so the output of getDistrictsForState still tells
        // them apart even without the state.
        district_list.add(new DistrictItem("Chhattisgarh","Balod"));
        district_list.add(new DistrictItem("Chhattisgarh","Baloda Bazar"));
        district_list.add(new DistrictItem("Chhattisgarh","Balrampur"));
        district_list.add(new DistrictItem("Chhattisgarh","Bastar"));
        district_list.add(new DistrictItem("Chhattisgarh","Bemetara"));
        district_list.add(new DistrictItem("Chhattisgarh","Bijapur"));
        district_list.add(new DistrictItem("Chhattisgarh","Bilaspur"));
        district_list.add(new DistrictItem("Chhattisgarh","Dantewada"));
        district_list.add(new DistrictItem("Chhattisgarh","Dhamtari"));
        district_list.add(new DistrictItem("Chhattisgarh","Durg"));
        district_list.add(new DistrictItem("Chhattisgarh","Gariyaband"));
        district_list.add(new DistrictItem("Chhattisgarh","Janjgir-champa"));
        district_list.add(new DistrictItem("Chhattisgarh","Jashpur"));
        district_list.add(new DistrictItem("Chhattisgarh","Kabirdham"));
        district_list.add(new DistrictItem("Chhattisgarh","Kanker"));
        district_list.add(new DistrictItem("Chhattisgarh","Kondagaon"));
        district_list.add(new DistrictItem("Chhattisgarh","Korba"));
        district_list.add(new DistrictItem("Chhattisgarh","Koriya"));
        district_list.add(new DistrictItem("Chhattisgarh","Mahasamund"));
        district_list.add(new DistrictItem("Chhattisgarh","Mungeli"));
        district_list.add(new DistrictItem("Chhattisgarh","Narayanpur"));
        district_list.add(new DistrictItem("Chhattisgarh","Raigarh"));
        district_list.add(new DistrictItem("Chhattisgarh","Raipur"));
        district_list.add(new DistrictItem("Chhattisgarh","Rajnandgaon"));
        district_list.add(new DistrictItem("Chhattisgarh","Sukma"));
        district_list.add(new DistrictItem("Chhattisgarh","Surajpur"));
        district_list.add(new DistrictItem("Chhattisgarh","Surguja"));

        // Another single-row state whose district name equals the state name. getDistinctStates
        // lists it once, as it does every state, because it deduplicates on the state string.
        district_list.add(new DistrictItem("Dadra and Nagar Haveli","Dadra and Nagar Haveli"));

        // A query "diu" matches the state name "Daman and Diu" as well as the district "Diu".
        // getResults therefore returns the state, then "Diu, Daman and Diu" from the district
        // pass, then "Daman, Daman and Diu" from the state-expansion pass.
        district_list.add(new DistrictItem("Daman and Diu","Daman"));
        district_list.add(new DistrictItem("Daman and Diu","Diu"));

        // Delhi has six rows here, so getDistrictsForState("Delhi") returns seven strings: the
        // "*District" placeholder followed by these six.
        district_list.add(new DistrictItem("Delhi","Central Delhi"));
        district_list.add(new DistrictItem("Delhi","East Delhi"));
        district_list.add(new DistrictItem("Delhi","North Delhi"));
        district_list.add(new DistrictItem("Delhi","Shahdara"));
        district_list.add(new DistrictItem("Delhi","South Delhi"));
        district_list.add(new DistrictItem("Delhi","West Delhi"));

        // Both Goa district names contain the state name. In getResults("goa"), the district pass
        // adds "Goalpara, Assam" first, because Assam rows come earlier, and then "North Goa, Goa"
        // and "South Goa, Goa". The final pass finds both Goa pairs already present and adds
        // nothing.
        district_list.add(new DistrictItem("Goa","North Goa"));
        district_list.add(new DistrictItem("Goa","South Goa"));

        // Gujarat rows are in alphabetical order, and "The Dangs" keeps its article, so it sits
        // under T. A getResults query "dangs" still finds it as "The Dangs, Gujarat", because
        // contains matches anywhere in the name.
        district_list.add(new DistrictItem("Gujarat","Ahmedabad"));
        district_list.add(new DistrictItem("Gujarat","Amreli"));
        district_list.add(new DistrictItem("Gujarat","Anand"));
        district_list.add(new DistrictItem("Gujarat","Aravalli"));
        district_list.add(new DistrictItem("Gujarat","Banaskantha"));
        district_list.add(new DistrictItem("Gujarat","Bharuch"));
        district_list.add(new DistrictItem("Gujarat","Bhavnagar"));
        district_list.add(new DistrictItem("Gujarat","Botad"));
        district_list.add(new DistrictItem("Gujarat","Chhotaudepur"));
        district_list.add(new DistrictItem("Gujarat","Dahod"));
        district_list.add(new DistrictItem("Gujarat","Devbhumi Dwarka"));
        district_list.add(new DistrictItem("Gujarat","Gandhinagar"));
        district_list.add(new DistrictItem("Gujarat","Gir Somnath"));
        district_list.add(new DistrictItem("Gujarat","Jamnagar"));
        district_list.add(new DistrictItem("Gujarat","Junagadh"));
        district_list.add(new DistrictItem("Gujarat","Kachchh"));
        district_list.add(new DistrictItem("Gujarat","Kheda"));
        district_list.add(new DistrictItem("Gujarat","Mahesana"));
        district_list.add(new DistrictItem("Gujarat","Mahisagar"));
        district_list.add(new DistrictItem("Gujarat","Morbi"));
        district_list.add(new DistrictItem("Gujarat","Narmada"));
        district_list.add(new DistrictItem("Gujarat","Navsari"));
        district_list.add(new DistrictItem("Gujarat","Panchmahals"));
        district_list.add(new DistrictItem("Gujarat","Patan"));
        district_list.add(new DistrictItem("Gujarat","Porbandar"));
        district_list.add(new DistrictItem("Gujarat","Rajkot"));
        district_list.add(new DistrictItem("Gujarat","Sabarkantha"));
        district_list.add(new DistrictItem("Gujarat","Surat"));
        district_list.add(new DistrictItem("Gujarat","Surendra Nagar"));
        district_list.add(new DistrictItem("Gujarat","Tapi"));
        district_list.add(new DistrictItem("Gujarat", "The Dangs"));
        district_list.add(new DistrictItem("Gujarat","Vadodara"));
        district_list.add(new DistrictItem("Gujarat","Valsad"));

        // Haryana lists "Mewat" and "Nuh" as two separate rows. Both are returned by
        // getDistrictsForState("Haryana"), and each can be found on its own by a search.
        district_list.add(new DistrictItem("Haryana","Ambala"));
        district_list.add(new DistrictItem("Haryana","Bhiwani"));
        district_list.add(new DistrictItem("Haryana","Faridabad"));
        district_list.add(new DistrictItem("Haryana","Fatehabad"));
        district_list.add(new DistrictItem("Haryana","Gurgaon"));
        district_list.add(new DistrictItem("Haryana","Hisar"));
        district_list.add(new DistrictItem("Haryana","Jhajjar"));
        district_list.add(new DistrictItem("Haryana","Jind"));
        district_list.add(new DistrictItem("Haryana","Kaithal"));
        district_list.add(new DistrictItem("Haryana","Karnal"));
        district_list.add(new DistrictItem("Haryana","Kurukshetra"));
        district_list.add(new DistrictItem("Haryana","Mahendragarh"));
        district_list.add(new DistrictItem("Haryana","Mewat"));
        district_list.add(new DistrictItem("Haryana","Nuh"));
        district_list.add(new DistrictItem("Haryana","Palwal"));
        district_list.add(new DistrictItem("Haryana","Panchkula"));
        district_list.add(new DistrictItem("Haryana","Panipat"));
        district_list.add(new DistrictItem("Haryana","Rewari"));
        district_list.add(new DistrictItem("Haryana","Rohtak"));
        district_list.add(new DistrictItem("Haryana","Sirsa"));
        district_list.add(new DistrictItem("Haryana","Sonipat"));
        district_list.add(new DistrictItem("Haryana","Yamuna Nagar"));

        // Himachal Pradesh starts with two rows out of alphabetical order, so getDistrictsForState
        // returns "Kinnaur" and "Lahul and Spiti" before "Bilaspur(HP)".
        district_list.add(new DistrictItem("Himachal Pradesh","Kinnaur"));
        district_list.add(new DistrictItem("Himachal Pradesh","Lahul and Spiti"));
        // The "(HP)" suffix makes this string differ from Chhattisgarh's "Bilaspur".
        // getResults("bilaspur") returns "Bilaspur, Chhattisgarh" and "Bilaspur(HP), Himachal
        // Pradesh". getResultsForRequirementlocation appends the state again, producing
        // "Bilaspur(HP)(Himachal Pradesh)".
        district_list.add(new DistrictItem("Himachal Pradesh","Bilaspur(HP)"));
        district_list.add(new DistrictItem("Himachal Pradesh","Chamba"));
        district_list.add(new DistrictItem("Himachal Pradesh","Hamirpur"));
        district_list.add(new DistrictItem("Himachal Pradesh","Kangra"));
        district_list.add(new DistrictItem("Himachal Pradesh","Kullu"));
        district_list.add(new DistrictItem("Himachal Pradesh","Mandi"));
        district_list.add(new DistrictItem("Himachal Pradesh","Shimla"));
        district_list.add(new DistrictItem("Himachal Pradesh","Sirmaur"));
        district_list.add(new DistrictItem("Himachal Pradesh","Solan"));
        district_list.add(new DistrictItem("Himachal Pradesh","Una"));

        // A query "jammu" matches the state name. getResults returns "Jammu and Kashmir", then
        // "Jammu, Jammu and Kashmir" from the district pass, then every other row of this group
        // from the state-expansion pass, in this order.
        district_list.add(new DistrictItem("Jammu and Kashmir","Anantnag"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Badgam"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Bandipore"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Baramula"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Doda"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Ganderbal"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Jammu"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Kargil"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Kathua"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Kishtwar"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Kulgam"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Kupwara"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Leh"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Pulwama"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Punch"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Rajouri"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Ramban"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Reasi"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Samba"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Shupiyan"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Srinagar"));
        district_list.add(new DistrictItem("Jammu and Kashmir","Udhampur"));

        // Hyphenated names such as "Seraikela-Kharsawan" are matched as plain text. The query
        // "kharsawan" finds it, but "seraikela kharsawan", with a space instead of the hyphen,
        // does not.
        district_list.add(new DistrictItem("Jharkhand","Bokaro"));
        district_list.add(new DistrictItem("Jharkhand","Chatra"));
        district_list.add(new DistrictItem("Jharkhand","Deoghar"));
        district_list.add(new DistrictItem("Jharkhand","Dhanbad"));
        district_list.add(new DistrictItem("Jharkhand","Dumka"));
        district_list.add(new DistrictItem("Jharkhand","East Singhbhum"));
        district_list.add(new DistrictItem("Jharkhand","Garhwa"));
        district_list.add(new DistrictItem("Jharkhand","Giridih"));
        district_list.add(new DistrictItem("Jharkhand","Godda"));
        district_list.add(new DistrictItem("Jharkhand","Gumla"));
        district_list.add(new DistrictItem("Jharkhand","Hazaribagh"));
        district_list.add(new DistrictItem("Jharkhand","Jamtara"));
        district_list.add(new DistrictItem("Jharkhand","Khunti"));
        district_list.add(new DistrictItem("Jharkhand","Koderma"));
        district_list.add(new DistrictItem("Jharkhand","Latehar"));
        district_list.add(new DistrictItem("Jharkhand","Lohardaga"));
        district_list.add(new DistrictItem("Jharkhand","Pakur"));
        district_list.add(new DistrictItem("Jharkhand","Palamu"));
        district_list.add(new DistrictItem("Jharkhand","Ramgarh"));
        district_list.add(new DistrictItem("Jharkhand","Ranchi"));
        district_list.add(new DistrictItem("Jharkhand","Sahebganj"));
        district_list.add(new DistrictItem("Jharkhand","Seraikela-Kharsawan"));
        district_list.add(new DistrictItem("Jharkhand","Simdega"));
        district_list.add(new DistrictItem("Jharkhand","West Singhbhum"));

        // Karnataka rows are alphabetical except the last two, "Mysore" and "Tumkur", which
        // getDistrictsForState returns after "Yadgir".
        district_list.add(new DistrictItem("Karnataka","Bagalkot"));
        district_list.add(new DistrictItem("Karnataka","Bangalore"));
        district_list.add(new DistrictItem("Karnataka","Bangalore Rural"));
        district_list.add(new DistrictItem("Karnataka","Belgaum"));
        district_list.add(new DistrictItem("Karnataka","Bellary"));
        district_list.add(new DistrictItem("Karnataka","Bidar"));
        // "Bijapur(KAT)" differs from Chhattisgarh's "Bijapur", so getResults("bijapur") lists
        // "Bijapur, Chhattisgarh" first and then "Bijapur(KAT), Karnataka".
        district_list.add(new DistrictItem("Karnataka","Bijapur(KAT)"));
        district_list.add(new DistrictItem("Karnataka","Chamrajanagar"));
        district_list.add(new DistrictItem("Karnataka","Chickmagalur"));
        district_list.add(new DistrictItem("Karnataka","Chikkaballapur"));
        district_list.add(new DistrictItem("Karnataka","Chitradurga"));
        district_list.add(new DistrictItem("Karnataka","Dakshina Kannada"));
        district_list.add(new DistrictItem("Karnataka","Davangere"));
        district_list.add(new DistrictItem("Karnataka","Dharwad"));
        district_list.add(new DistrictItem("Karnataka","Gadag"));
        district_list.add(new DistrictItem("Karnataka","Gulbarga"));
        district_list.add(new DistrictItem("Karnataka","Hassan"));
        district_list.add(new DistrictItem("Karnataka","Haveri"));
        district_list.add(new DistrictItem("Karnataka","Kodagu"));
        district_list.add(new DistrictItem("Karnataka","Kolar"));
        district_list.add(new DistrictItem("Karnataka","Koppal"));
        district_list.add(new DistrictItem("Karnataka","Mandya"));
        district_list.add(new DistrictItem("Karnataka","Raichur"));
        district_list.add(new DistrictItem("Karnataka","Ramanagar"));
        district_list.add(new DistrictItem("Karnataka","Shimoga"));
        district_list.add(new DistrictItem("Karnataka","Udupi"));
        district_list.add(new DistrictItem("Karnataka","Uttara Kannada"));
        district_list.add(new DistrictItem("Karnataka","Yadgir"));
        district_list.add(new DistrictItem("Karnataka","Mysore"));
        district_list.add(new DistrictItem("Karnataka","Tumkur"));

        // No Kerala district name contains "kerala". getResults("kerala") returns "Kerala" from
        // the state pass, then all fourteen rows here, "Alappuzha, Kerala" through "Wayanad,
        // Kerala", from the state-expansion pass only, in this order.
        district_list.add(new DistrictItem("Kerala","Alappuzha"));
        district_list.add(new DistrictItem("Kerala","Ernakulam"));
        district_list.add(new DistrictItem("Kerala","Idukki"));
        district_list.add(new DistrictItem("Kerala","Kannur"));
        district_list.add(new DistrictItem("Kerala","Kasaragod"));
        district_list.add(new DistrictItem("Kerala","Kollam"));
        district_list.add(new DistrictItem("Kerala","Kottayam"));
        district_list.add(new DistrictItem("Kerala","Kozhikode"));
        district_list.add(new DistrictItem("Kerala","Malappuram"));
        district_list.add(new DistrictItem("Kerala","Palakkad"));
        district_list.add(new DistrictItem("Kerala","Pathanamthitta"));
        district_list.add(new DistrictItem("Kerala","Thiruvananthapuram"));
        district_list.add(new DistrictItem("Kerala","Thrissur"));
        district_list.add(new DistrictItem("Kerala","Wayanad"));

        // A state whose only district shares its name: getDistrictsForState("Lakshadweep") returns
        // "*District" and "Lakshadweep".
        district_list.add(new DistrictItem("Lakshadweep","Lakshadweep"));

        // Madhya Pradesh rows are alphabetical up to "Vidisha". The last four, "Burhanpur" to
        // "Khandwa", come after it, and getDistrictsForState returns them in that trailing
        // position.
        district_list.add(new DistrictItem("Madhya Pradesh","Agar"));
        district_list.add(new DistrictItem("Madhya Pradesh","Alirajpur"));
        district_list.add(new DistrictItem("Madhya Pradesh","Anuppur"));
        district_list.add(new DistrictItem("Madhya Pradesh","Ashok Nagar"));
        district_list.add(new DistrictItem("Madhya Pradesh","Balaghat"));
        district_list.add(new DistrictItem("Madhya Pradesh","Barwani"));
        district_list.add(new DistrictItem("Madhya Pradesh","Betul"));
        district_list.add(new DistrictItem("Madhya Pradesh","Bhind"));
        district_list.add(new DistrictItem("Madhya Pradesh","Bhopal"));
        district_list.add(new DistrictItem("Madhya Pradesh","Chhatarpur"));
        district_list.add(new DistrictItem("Madhya Pradesh","Chhindwara"));
        district_list.add(new DistrictItem("Madhya Pradesh","Damoh"));
        district_list.add(new DistrictItem("Madhya Pradesh","Datia"));
        district_list.add(new DistrictItem("Madhya Pradesh","Dewas"));
        district_list.add(new DistrictItem("Madhya Pradesh","Dhar"));
        district_list.add(new DistrictItem("Madhya Pradesh","Dindori"));
        district_list.add(new DistrictItem("Madhya Pradesh","Guna"));
        district_list.add(new DistrictItem("Madhya Pradesh","Gwalior"));
        district_list.add(new DistrictItem("Madhya Pradesh","Indore"));
        district_list.add(new DistrictItem("Madhya Pradesh","Jabalpur"));
        district_list.add(new DistrictItem("Madhya Pradesh","Jhabua"));
        district_list.add(new DistrictItem("Madhya Pradesh","Katni"));
        district_list.add(new DistrictItem("Madhya Pradesh","Khargone"));
        district_list.add(new DistrictItem("Madhya Pradesh","Mandla"));
        district_list.add(new DistrictItem("Madhya Pradesh","Mandsaur"));
        district_list.add(new DistrictItem("Madhya Pradesh","Morena"));
        district_list.add(new DistrictItem("Madhya Pradesh","Narsinghpur"));
        district_list.add(new DistrictItem("Madhya Pradesh","Neemuch"));
        district_list.add(new DistrictItem("Madhya Pradesh","Panna"));
        district_list.add(new DistrictItem("Madhya Pradesh","Raisen"));
        district_list.add(new DistrictItem("Madhya Pradesh","Rajgarh"));
        district_list.add(new DistrictItem("Madhya Pradesh","Ratlam"));
        district_list.add(new DistrictItem("Madhya Pradesh","Rewa"));
        district_list.add(new DistrictItem("Madhya Pradesh","Sagar"));
        district_list.add(new DistrictItem("Madhya Pradesh","Satna"));
        district_list.add(new DistrictItem("Madhya Pradesh","Sehore"));
        district_list.add(new DistrictItem("Madhya Pradesh","Seoni"));
        district_list.add(new DistrictItem("Madhya Pradesh","Shahdol"));
        district_list.add(new DistrictItem("Madhya Pradesh","Shajapur"));
        district_list.add(new DistrictItem("Madhya Pradesh","Sheopur"));
        district_list.add(new DistrictItem("Madhya Pradesh","Shivpuri"));
        district_list.add(new DistrictItem("Madhya Pradesh","Sidhi"));
        district_list.add(new DistrictItem("Madhya Pradesh","Singrauli"));
        district_list.add(new DistrictItem("Madhya Pradesh","Tikamgarh"));
        district_list.add(new DistrictItem("Madhya Pradesh","Ujjain"));
        district_list.add(new DistrictItem("Madhya Pradesh","Umaria"));
        district_list.add(new DistrictItem("Madhya Pradesh","Vidisha"));
        district_list.add(new DistrictItem("Madhya Pradesh","Burhanpur"));
        district_list.add(new DistrictItem("Madhya Pradesh","Harda"));
        district_list.add(new DistrictItem("Madhya Pradesh","Hoshangabad"));
        district_list.add(new DistrictItem("Madhya Pradesh","Khandwa"));

        // Maharashtra begins with "Amravati" and "Wardha" before its alphabetical run, so those
        // two come right after the placeholder in getDistrictsForState("Maharashtra").
        district_list.add(new DistrictItem("Maharashtra","Amravati"));
        district_list.add(new DistrictItem("Maharashtra","Wardha"));
        district_list.add(new DistrictItem("Maharashtra","Ahmadnagar"));
        district_list.add(new DistrictItem("Maharashtra","Akola"));
        // "Aurangabad(MH)" differs from Bihar's unsuffixed "Aurangabad".
        // getResultsForRequirementlocation renders this row as "Aurangabad(MH)(Maharashtra)".
        district_list.add(new DistrictItem("Maharashtra","Aurangabad(MH)"));
        district_list.add(new DistrictItem("Maharashtra","Beed"));
        district_list.add(new DistrictItem("Maharashtra","Bhandara"));
        district_list.add(new DistrictItem("Maharashtra","Buldhana"));
        district_list.add(new DistrictItem("Maharashtra","Chandrapur"));
        district_list.add(new DistrictItem("Maharashtra","Dhule"));
        district_list.add(new DistrictItem("Maharashtra","Gadchiroli"));
        district_list.add(new DistrictItem("Maharashtra","Gondiya"));
        district_list.add(new DistrictItem("Maharashtra","Hingoli"));
        district_list.add(new DistrictItem("Maharashtra","Jalgaon"));
        district_list.add(new DistrictItem("Maharashtra","Jalna"));
        district_list.add(new DistrictItem("Maharashtra","Kolhapur"));
        district_list.add(new DistrictItem("Maharashtra","Latur"));
        // "Mumbai" and "Mumbai Suburban" are separate rows, and a query "mumbai" returns both
        // pairs from the district pass.
        district_list.add(new DistrictItem("Maharashtra","Mumbai"));
        district_list.add(new DistrictItem("Maharashtra","Mumbai Suburban"));
        district_list.add(new DistrictItem("Maharashtra","Nagpur"));
        district_list.add(new DistrictItem("Maharashtra","Nanded"));
        district_list.add(new DistrictItem("Maharashtra","Nandurbar"));
        district_list.add(new DistrictItem("Maharashtra","Nashik"));
        district_list.add(new DistrictItem("Maharashtra","Osmanabad"));
        district_list.add(new DistrictItem("Maharashtra","Palghar"));
        district_list.add(new DistrictItem("Maharashtra","Parbhani"));
        district_list.add(new DistrictItem("Maharashtra","Pune"));
        // "Raigarh(MH)" differs from Chhattisgarh's "Raigarh", so getResults("raigarh") lists
        // "Raigarh, Chhattisgarh" first and "Raigarh(MH), Maharashtra" second.
        district_list.add(new DistrictItem("Maharashtra","Raigarh(MH)"));
        district_list.add(new DistrictItem("Maharashtra","Ratnagiri"));
        district_list.add(new DistrictItem("Maharashtra","Sangli"));
        district_list.add(new DistrictItem("Maharashtra","Satara"));
        district_list.add(new DistrictItem("Maharashtra","Sindhudurg"));
        district_list.add(new DistrictItem("Maharashtra","Solapur"));
        district_list.add(new DistrictItem("Maharashtra","Thane"));
        district_list.add(new DistrictItem("Maharashtra","Washim"));
        district_list.add(new DistrictItem("Maharashtra","Yavatmal"));

        // A query "pur" matches the state names "Manipur" and "Tripura", so getResults starts with
        // those two. Rows such as "Bishnupur, Manipur" then come from the district pass, while
        // "Chandel, Manipur" and the other non-matching rows here come only from the
        // state-expansion pass.
        district_list.add(new DistrictItem("Manipur","Bishnupur"));
        district_list.add(new DistrictItem("Manipur","Chandel"));
        district_list.add(new DistrictItem("Manipur","Churachandpur"));
        district_list.add(new DistrictItem("Manipur","Imphal East"));
        district_list.add(new DistrictItem("Manipur","Imphal West"));
        district_list.add(new DistrictItem("Manipur","Senapati"));
        district_list.add(new DistrictItem("Manipur","Tamenglong"));
        district_list.add(new DistrictItem("Manipur","Thoubal"));
        district_list.add(new DistrictItem("Manipur","Ukhrul"));

        // Search lower-cases both sides, so "South West garo Hills" is found by "garo" like the
        // other Garo Hills rows. getDistrictsForState, however, returns the string exactly as
        // written.
        district_list.add(new DistrictItem("Meghalaya","East Jaintia Hills"));
        district_list.add(new DistrictItem("Meghalaya","East Garo Hills"));
        district_list.add(new DistrictItem("Meghalaya","East Khasi Hills"));
        district_list.add(new DistrictItem("Meghalaya","North Garo Hills"));
        district_list.add(new DistrictItem("Meghalaya","Ri Bhoi"));
        district_list.add(new DistrictItem("Meghalaya","South West garo Hills"));
        district_list.add(new DistrictItem("Meghalaya","South West Khasi Hills"));
        district_list.add(new DistrictItem("Meghalaya","South Garo Hills"));
        district_list.add(new DistrictItem("Meghalaya","West Jaintia Hills"));
        district_list.add(new DistrictItem("Meghalaya","West Garo Hills"));
        district_list.add(new DistrictItem("Meghalaya","West Khasi Hills"));

        // A query "mizo" matches only the state name. getResults returns "Mizoram" followed by
        // these eight rows, all from the state-expansion pass.
        district_list.add(new DistrictItem("Mizoram","Aizawl"));
        district_list.add(new DistrictItem("Mizoram","Champhai"));
        district_list.add(new DistrictItem("Mizoram","Kolasib"));
        district_list.add(new DistrictItem("Mizoram","Lawngtlai"));
        district_list.add(new DistrictItem("Mizoram","Lunglei"));
        district_list.add(new DistrictItem("Mizoram","Mammit"));
        district_list.add(new DistrictItem("Mizoram","Saiha"));
        district_list.add(new DistrictItem("Mizoram","Serchhip"));

        // getDistrictsForState("Nagaland") returns the placeholder followed by these eleven names,
        // in this order.
        district_list.add(new DistrictItem("Nagaland","Dimapur"));
        district_list.add(new DistrictItem("Nagaland","Kiphire"));
        district_list.add(new DistrictItem("Nagaland","Kohima"));
        district_list.add(new DistrictItem("Nagaland","Longleng"));
        district_list.add(new DistrictItem("Nagaland", "Mokokchung"));
        district_list.add(new DistrictItem("Nagaland","Mon"));
        district_list.add(new DistrictItem("Nagaland","Peren"));
        district_list.add(new DistrictItem("Nagaland","Phek"));
        district_list.add(new DistrictItem("Nagaland","Tuensang"));
        district_list.add(new DistrictItem("Nagaland","Wokha"));
        district_list.add(new DistrictItem("Nagaland","Zunheboto"));

        // Odisha rows, in alphabetical order. The state key is "Odisha", so a query with another
        // spelling matches none of them through the state name and can reach them only through
        // district names.
        district_list.add(new DistrictItem("Odisha","Angul"));
        district_list.add(new DistrictItem("Odisha","Balangir"));
        district_list.add(new DistrictItem("Odisha","Baleswar"));
        district_list.add(new DistrictItem("Odisha","Bargarh"));
        district_list.add(new DistrictItem("Odisha","Bhadrak"));
        district_list.add(new DistrictItem("Odisha","Boudh"));
        district_list.add(new DistrictItem("Odisha","Cuttack"));
        district_list.add(new DistrictItem("Odisha","Debagarh"));
        district_list.add(new DistrictItem("Odisha","Dhenkanal"));
        district_list.add(new DistrictItem("Odisha","Gajapati"));
        district_list.add(new DistrictItem("Odisha","Ganjam"));
        district_list.add(new DistrictItem("Odisha","Jagatsinghapur"));
        district_list.add(new DistrictItem("Odisha","Jajapur"));
        district_list.add(new DistrictItem("Odisha","Jharsuguda"));
        district_list.add(new DistrictItem("Odisha","Kalahandi"));
        district_list.add(new DistrictItem("Odisha","Kandhamal"));
        district_list.add(new DistrictItem("Odisha","Kendrapara"));
        district_list.add(new DistrictItem("Odisha","Kendujhar"));
        district_list.add(new DistrictItem("Odisha","Khorda"));
        district_list.add(new DistrictItem("Odisha","Koraput"));
        district_list.add(new DistrictItem("Odisha","Malkangiri"));
        district_list.add(new DistrictItem("Odisha","Mayurbhanj"));
        district_list.add(new DistrictItem("Odisha","Nabarangapur"));
        district_list.add(new DistrictItem("Odisha","Nayagarh"));
        district_list.add(new DistrictItem("Odisha","Nuapada"));
        district_list.add(new DistrictItem("Odisha","Puri"));
        district_list.add(new DistrictItem("Odisha","Rayagada"));
        district_list.add(new DistrictItem("Odisha","Sambalpur"));
        district_list.add(new DistrictItem("Odisha","Sonapur"));
        district_list.add(new DistrictItem("Odisha","Sundergarh"));
        
        // Puducherry puts its same-named district last. getResults("puducherry") adds the state,
        // then "Puducherry, Puducherry" from the district pass. It then adds "Karaikal,
        // Puducherry", "Mahe, Puducherry" and "Yanam, Puducherry" from the state-expansion pass,
        // in that order.
        district_list.add(new DistrictItem("Puducherry","Karaikal"));
        district_list.add(new DistrictItem("Puducherry","Mahe"));
        district_list.add(new DistrictItem("Puducherry", "Yanam"));
        district_list.add(new DistrictItem("Puducherry","Puducherry"));

        // Punjab starts with six rows in alphabetical order and then restarts the alphabet at
        // "Ajit Garh (SAS Nagar)". getDistrictsForState keeps this written order.
        district_list.add(new DistrictItem("Punjab","Barnala"));
        district_list.add(new DistrictItem("Punjab","Faridkot"));
        district_list.add(new DistrictItem("Punjab","Fatehgarh Sahib"));
        district_list.add(new DistrictItem("Punjab","Jalandhar"));
        district_list.add(new DistrictItem("Punjab","Ludhiana"));
        district_list.add(new DistrictItem("Punjab","Nawanshahr"));
        // This name contains its own parentheses and a space, so getResultsForRequirementlocation
        // yields "Ajit Garh (SAS Nagar)(Punjab)". A query "sas" finds it, because matching ignores
        // case.
        district_list.add(new DistrictItem("Punjab","Ajit Garh (SAS Nagar)"));
        district_list.add(new DistrictItem("Punjab","Amritsar"));
        district_list.add(new DistrictItem("Punjab","Bathinda"));
        district_list.add(new DistrictItem("Punjab","Fazilka"));
        district_list.add(new DistrictItem("Punjab","Ferozepur"));
        district_list.add(new DistrictItem("Punjab","Gurdaspur"));
        district_list.add(new DistrictItem("Punjab","Hoshiarpur"));
        district_list.add(new DistrictItem("Punjab","Kapurthala"));
        district_list.add(new DistrictItem("Punjab","Mansa"));
        district_list.add(new DistrictItem("Punjab","Moga"));
        district_list.add(new DistrictItem("Punjab","Pathankot"));
        district_list.add(new DistrictItem("Punjab","Patiala"));
        district_list.add(new DistrictItem("Punjab","Rupnagar"));
        district_list.add(new DistrictItem("Punjab","Sangrur"));
        district_list.add(new DistrictItem("Punjab","Sri Muktsar Sahib"));
        district_list.add(new DistrictItem("Punjab","Tarn Taran"));

        // Rajasthan has "Pratapgarh" without a suffix, while Uttar Pradesh uses "Pratapgarh(UP)".
        // getResults("pratapgarh") returns "Pratapgarh, Rajasthan" and then "Pratapgarh(UP), Uttar
        // Pradesh".
        district_list.add(new DistrictItem("Rajasthan","Ajmer"));
        district_list.add(new DistrictItem("Rajasthan","Alwar"));
        district_list.add(new DistrictItem("Rajasthan","Banswara"));
        district_list.add(new DistrictItem("Rajasthan","Baran"));
        district_list.add(new DistrictItem("Rajasthan","Barmer"));
        district_list.add(new DistrictItem("Rajasthan","Bharatpur"));
        district_list.add(new DistrictItem("Rajasthan","Bhilwara"));
        district_list.add(new DistrictItem("Rajasthan","Bikaner"));
        district_list.add(new DistrictItem("Rajasthan","Bundi"));
        district_list.add(new DistrictItem("Rajasthan","Chittorgarh"));
        district_list.add(new DistrictItem("Rajasthan","Churu"));
        district_list.add(new DistrictItem("Rajasthan","Dausa"));
        district_list.add(new DistrictItem("Rajasthan","Dholpur"));
        district_list.add(new DistrictItem("Rajasthan","Dungarpur"));
        district_list.add(new DistrictItem("Rajasthan","Ganganagar"));
        district_list.add(new DistrictItem("Rajasthan","Hanumangarh"));
        district_list.add(new DistrictItem("Rajasthan","Jaipur"));
        district_list.add(new DistrictItem("Rajasthan","Jaisalmer"));
        district_list.add(new DistrictItem("Rajasthan","Jalor"));
        district_list.add(new DistrictItem("Rajasthan","Jhalawar"));
        district_list.add(new DistrictItem("Rajasthan","Jhunjhunun"));
        district_list.add(new DistrictItem("Rajasthan","Jodhpur"));
        district_list.add(new DistrictItem("Rajasthan","Karauli"));
        district_list.add(new DistrictItem("Rajasthan","Kota"));
        district_list.add(new DistrictItem("Rajasthan","Nagaur"));
        district_list.add(new DistrictItem("Rajasthan","Pali"));
        district_list.add(new DistrictItem("Rajasthan","Pratapgarh"));
        district_list.add(new DistrictItem("Rajasthan","Rajsamand"));
        district_list.add(new DistrictItem("Rajasthan","Sawai Madhopur"));
        district_list.add(new DistrictItem("Rajasthan","Sikar"));
        district_list.add(new DistrictItem("Rajasthan","Sirohi"));
        district_list.add(new DistrictItem("Rajasthan","Tonk"));
        district_list.add(new DistrictItem("Rajasthan","Udaipur"));

        // Every Sikkim district name contains the state name. getResults("sikkim") gives "Sikkim"
        // and then all four pairs from the district pass; the state-expansion pass finds each
        // already listed and adds nothing.
        district_list.add(new DistrictItem("Sikkim","East Sikkim"));
        district_list.add(new DistrictItem("Sikkim","North Sikkim"));
        district_list.add(new DistrictItem("Sikkim","South Sikkim"));
        district_list.add(new DistrictItem("Sikkim","West Sikkim"));

        // A query "nadu" matches this state name and no district name, so the whole Tamil Nadu
        // group is appended by the state-expansion pass, right after "Tamil Nadu".
        district_list.add(new DistrictItem("Tamil Nadu","Ariyalur"));
        district_list.add(new DistrictItem("Tamil Nadu","Chennai"));
        district_list.add(new DistrictItem("Tamil Nadu","Coimbatore"));
        district_list.add(new DistrictItem("Tamil Nadu","Cuddalore"));
        district_list.add(new DistrictItem("Tamil Nadu","Dharmapuri"));
        district_list.add(new DistrictItem("Tamil Nadu","Dindigul"));
        district_list.add(new DistrictItem("Tamil Nadu","Erode"));
        district_list.add(new DistrictItem("Tamil Nadu","Kancheepuram"));
        district_list.add(new DistrictItem("Tamil Nadu","Kanyakumari"));
        district_list.add(new DistrictItem("Tamil Nadu","Karur"));
        district_list.add(new DistrictItem("Tamil Nadu","Krishnagiri"));
        district_list.add(new DistrictItem("Tamil Nadu","Madurai"));
        district_list.add(new DistrictItem("Tamil Nadu","Nagapattinam"));
        district_list.add(new DistrictItem("Tamil Nadu","Namakkal"));
        district_list.add(new DistrictItem("Tamil Nadu","Nilgiris"));
        district_list.add(new DistrictItem("Tamil Nadu","Perambalur"));
        district_list.add(new DistrictItem("Tamil Nadu","Pudukkottai"));
        district_list.add(new DistrictItem("Tamil Nadu","Ramanathapuram"));
        district_list.add(new DistrictItem("Tamil Nadu","Salem"));
        district_list.add(new DistrictItem("Tamil Nadu","Sivaganga"));
        district_list.add(new DistrictItem("Tamil Nadu","Thanjavur"));
        district_list.add(new DistrictItem("Tamil Nadu","Theni"));
        district_list.add(new DistrictItem("Tamil Nadu","Thiruvarur"));
        district_list.add(new DistrictItem("Tamil Nadu","Thoothukkudi"));
        district_list.add(new DistrictItem("Tamil Nadu","Tiruchirappalli"));
        district_list.add(new DistrictItem("Tamil Nadu","Tirunelveli"));
        district_list.add(new DistrictItem("Tamil Nadu","Tirupur"));
        district_list.add(new DistrictItem("Tamil Nadu","Tiruvallur"));
        district_list.add(new DistrictItem("Tamil Nadu","Tiruvannamalai"));
        district_list.add(new DistrictItem("Tamil Nadu","Vellore"));
        district_list.add(new DistrictItem("Tamil Nadu","Villupuram"));
        district_list.add(new DistrictItem("Tamil Nadu","Virudhunagar"));

        // Telangana starts with seven rows in alphabetical order, followed by "Adilabad",
        // "Hyderabad" and "K.v. Rangareddy". The periods in that last name are plain text to
        // contains, so "rangareddy" finds it.
        district_list.add(new DistrictItem("Telangana","Karimnagar"));
        district_list.add(new DistrictItem("Telangana","Khammam"));
        district_list.add(new DistrictItem("Telangana","Mahbubnagar"));
        district_list.add(new DistrictItem("Telangana","Medak"));
        district_list.add(new DistrictItem("Telangana","Nalgonda"));
        district_list.add(new DistrictItem("Telangana","Nizamabad"));
        district_list.add(new DistrictItem("Telangana","Warangal"));
        district_list.add(new DistrictItem("Telangana","Adilabad"));
        district_list.add(new DistrictItem("Telangana","Hyderabad"));
        district_list.add(new DistrictItem("Telangana","K.v. Rangareddy"));

        // For the query "pur", "North Tripura", "South Tripura" and "West Tripura" already come
        // from the district pass. Rows such as "Dhalai" and "Gomati" arrive only through the
        // state-expansion pass, because the state name "Tripura" contains the query.
        district_list.add(new DistrictItem("Tripura","Dhalai"));
        district_list.add(new DistrictItem("Tripura","Gomati"));
        district_list.add(new DistrictItem("Tripura","Khowai"));
        district_list.add(new DistrictItem("Tripura","North Tripura"));
        district_list.add(new DistrictItem("Tripura","Sepahijala"));
        district_list.add(new DistrictItem("Tripura","South Tripura"));
        district_list.add(new DistrictItem("Tripura","Unakoti"));
        district_list.add(new DistrictItem("Tripura","West Tripura"));

        // Uttar Pradesh is the largest group. Its suffixed rows "Balrampur(UP)", "Hamirpur(UP)"
        // and "Pratapgarh(UP)" differ from the rows with the same base name in other states.
        district_list.add(new DistrictItem("Uttar Pradesh","Agra"));
        district_list.add(new DistrictItem("Uttar Pradesh","Aligarh"));
        district_list.add(new DistrictItem("Uttar Pradesh","Allahabad"));
        district_list.add(new DistrictItem("Uttar Pradesh","Ambedkar Nagar"));
        district_list.add(new DistrictItem("Uttar Pradesh","Amethi"));
        district_list.add(new DistrictItem("Uttar Pradesh","Amroha"));
        district_list.add(new DistrictItem("Uttar Pradesh","Auraiya"));
        district_list.add(new DistrictItem("Uttar Pradesh","Azamgarh"));
        district_list.add(new DistrictItem("Uttar Pradesh","Baghpat"));
        district_list.add(new DistrictItem("Uttar Pradesh","Bahraich"));
        district_list.add(new DistrictItem("Uttar Pradesh","Ballia"));
        // "Balrampur(UP)" differs from Chhattisgarh's "Balrampur".
        // getResultsForRequirementlocation renders it as "Balrampur(UP)(Uttar Pradesh)".
        district_list.add(new DistrictItem("Uttar Pradesh","Balrampur(UP)"));
        district_list.add(new DistrictItem("Uttar Pradesh","Banda"));
        district_list.add(new DistrictItem("Uttar Pradesh","Bara Banki"));
        district_list.add(new DistrictItem("Uttar Pradesh","Bareilly"));
        district_list.add(new DistrictItem("Uttar Pradesh","Basti"));
        district_list.add(new DistrictItem("Uttar Pradesh","Bijnor"));
        district_list.add(new DistrictItem("Uttar Pradesh","Budaun"));
        district_list.add(new DistrictItem("Uttar Pradesh","Bulandshahr"));
        district_list.add(new DistrictItem("Uttar Pradesh","Chandauli"));
        district_list.add(new DistrictItem("Uttar Pradesh","Chitrakoot"));
        district_list.add(new DistrictItem("Uttar Pradesh","Deoria"));
        district_list.add(new DistrictItem("Uttar Pradesh","Etah"));
        district_list.add(new DistrictItem("Uttar Pradesh","Etawah"));
        district_list.add(new DistrictItem("Uttar Pradesh","Faizabad"));
        district_list.add(new DistrictItem("Uttar Pradesh","Farrukhabad"));
        district_list.add(new DistrictItem("Uttar Pradesh","Fatehpur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Firozabad"));
        district_list.add(new DistrictItem("Uttar Pradesh","Gautam Buddha Nagar"));
        district_list.add(new DistrictItem("Uttar Pradesh","Ghaziabad"));
        district_list.add(new DistrictItem("Uttar Pradesh","Ghazipur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Gonda"));
        district_list.add(new DistrictItem("Uttar Pradesh","Gorakhpur"));
        // getResults("hamirpur") returns "Hamirpur, Himachal Pradesh" first and then
        // "Hamirpur(UP), Uttar Pradesh", following table order.
        district_list.add(new DistrictItem("Uttar Pradesh","Hamirpur(UP)"));
        district_list.add(new DistrictItem("Uttar Pradesh","Hapur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Hardoi"));
        district_list.add(new DistrictItem("Uttar Pradesh","Hathras"));
        district_list.add(new DistrictItem("Uttar Pradesh","Jalaun"));
        district_list.add(new DistrictItem("Uttar Pradesh","Jaunpur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Jhansi"));
        district_list.add(new DistrictItem("Uttar Pradesh","Kannauj"));
        district_list.add(new DistrictItem("Uttar Pradesh","Kanpur Dehat"));
        district_list.add(new DistrictItem("Uttar Pradesh","Kanpur Nagar"));
        district_list.add(new DistrictItem("Uttar Pradesh","Kashiram Nagar"));
        district_list.add(new DistrictItem("Uttar Pradesh","Kaushambi"));
        district_list.add(new DistrictItem("Uttar Pradesh","Kushinagar"));
        district_list.add(new DistrictItem("Uttar Pradesh","Lakhimpur Kheri"));
        district_list.add(new DistrictItem("Uttar Pradesh","Lalitpur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Lucknow"));
        district_list.add(new DistrictItem("Uttar Pradesh","Maharajganj"));
        district_list.add(new DistrictItem("Uttar Pradesh","Mahoba"));
        district_list.add(new DistrictItem("Uttar Pradesh","Mainpuri"));
        district_list.add(new DistrictItem("Uttar Pradesh","Mathura"));
        district_list.add(new DistrictItem("Uttar Pradesh","Mau"));
        district_list.add(new DistrictItem("Uttar Pradesh","Meerut"));
        district_list.add(new DistrictItem("Uttar Pradesh","Mirzapur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Moradabad"));
        district_list.add(new DistrictItem("Uttar Pradesh","Muzaffarnagar"));
        district_list.add(new DistrictItem("Uttar Pradesh","Pilibhit"));
        district_list.add(new DistrictItem("Uttar Pradesh","Pratapgarh(UP)"));
        district_list.add(new DistrictItem("Uttar Pradesh","Rae Bareli"));
        district_list.add(new DistrictItem("Uttar Pradesh","Rampur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Saharanpur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Sambhal"));
        district_list.add(new DistrictItem("Uttar Pradesh","Sant Kabir Nagar"));
        district_list.add(new DistrictItem("Uttar Pradesh","Sant Ravidas Nagar"));
        district_list.add(new DistrictItem("Uttar Pradesh","Shahjahanpur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Shamli"));
        district_list.add(new DistrictItem("Uttar Pradesh","Shrawasti"));
        district_list.add(new DistrictItem("Uttar Pradesh","Siddharthnagar"));
        district_list.add(new DistrictItem("Uttar Pradesh","Sitapur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Sonbhadra"));
        district_list.add(new DistrictItem("Uttar Pradesh","Sultanpur"));
        district_list.add(new DistrictItem("Uttar Pradesh","Unnao"));
        district_list.add(new DistrictItem("Uttar Pradesh","Varanasi"));

        // A query "uttar" matches the states "Uttar Pradesh" and "Uttarakhand", and the districts
        // "Uttara Kannada", "Uttarkashi" and "Uttar Dinajpur". The remaining rows of both matching
        // states are then added by the state-expansion pass.
        district_list.add(new DistrictItem("Uttarakhand","Almora"));
        district_list.add(new DistrictItem("Uttarakhand","Bageshwar"));
        district_list.add(new DistrictItem("Uttarakhand","Chamoli"));
        district_list.add(new DistrictItem("Uttarakhand","Champawat"));
        district_list.add(new DistrictItem("Uttarakhand","Dehradun"));
        district_list.add(new DistrictItem("Uttarakhand","Haridwar"));
        district_list.add(new DistrictItem("Uttarakhand","Nainital"));
        district_list.add(new DistrictItem("Uttarakhand","Pauri Garhwal"));
        district_list.add(new DistrictItem("Uttarakhand","Pithoragarh"));
        district_list.add(new DistrictItem("Uttarakhand","Rudraprayag"));
        district_list.add(new DistrictItem("Uttarakhand","Tehri Garhwal"));
        district_list.add(new DistrictItem("Uttarakhand","Udham Singh Nagar"));
        district_list.add(new DistrictItem("Uttarakhand","Uttarkashi"));

        // West Bengal is the last group, so getDistinctStates ends with it and "Uttar Dinajpur" is
        // the final row of the table.
        district_list.add(new DistrictItem("West Bengal","Alipurduar"));
        district_list.add(new DistrictItem("West Bengal","Bankura"));
        district_list.add(new DistrictItem("West Bengal","Barddhaman"));
        district_list.add(new DistrictItem("West Bengal","Birbhum"));
        district_list.add(new DistrictItem("West Bengal","Cooch Behar"));
        district_list.add(new DistrictItem("West Bengal","Dakshin Dinajpur"));
        district_list.add(new DistrictItem("West Bengal","Darjeeling"));
        district_list.add(new DistrictItem("West Bengal","Hooghly"));
        district_list.add(new DistrictItem("West Bengal","Howrah"));
        district_list.add(new DistrictItem("West Bengal","Jalpaiguri"));
        district_list.add(new DistrictItem("West Bengal","Kolkata"));
        district_list.add(new DistrictItem("West Bengal","Malda"));
        district_list.add(new DistrictItem("West Bengal","Murshidabad"));
        district_list.add(new DistrictItem("West Bengal","Nadia"));
        district_list.add(new DistrictItem("West Bengal","North 24 Parganas"));
        district_list.add(new DistrictItem("West Bengal","Paschim Medinipur"));
        district_list.add(new DistrictItem("West Bengal","Purba Medinipur"));
        district_list.add(new DistrictItem("West Bengal","Puruliya"));
        district_list.add(new DistrictItem("West Bengal","South 24 Parganas"));
        district_list.add(new DistrictItem("West Bengal","Uttar Dinajpur"));
    }

    /**
     * Builds the state list in order of first appearance in district_list. With the grouped table
     * above, the result is "*State", "Andaman and Nicobar Islands", "Andhra Pradesh", and so on up
     * to "West Bengal". Each contains call scans the growing result, which stays short because
     * there are far fewer states than rows.
     */
    public static ArrayList<String> getDistinctStates(){
        ArrayList<String> list = new ArrayList<>();
        // The placeholder takes index 0, so the first real state is at index 1. Before
        // createDistrictItemList runs, the result is just this one entry.
        list.add("*State");
        // The shared list is read afresh on each call, so rows added to district_list later appear
        // in later results.
        for (int i = 0; i < district_list.size(); i++) {
            // Each state repeats on every row of its group, and this check keeps one copy.
            // Equality is exact, so two spellings of the same state would both be listed.
            if(!list.contains(district_list.get(i).state)){
                list.add(district_list.get(i).state);
            }
        }
        return list;
    }
    /**
     * Returns a state's districts in table order, headed by "*District". A null state gives an
     * empty list without the placeholder. A state with no rows, a misspelling or different case,
     * such as "goa", gives just "*District".
     */
    public static ArrayList<String> getDistrictsForState(String state){
        ArrayList<String> list = new ArrayList<>();
        // The null check comes before the placeholder is added, so a null state is the only input
        // that yields an empty list.
        if(state==null){
            return list;
        }
        // The placeholder is added before scanning, so every non-null call returns at least this
        // entry and real districts start at index 1.
        list.add("*District");
        for (int i = 0; i < district_list.size(); i++) {
            // Exact, case-sensitive match on the state key. The whole table is scanned, so rows of
            // one state placed elsewhere in the list would still be collected.
            if (district_list.get(i).state.equals(state)){
                list.add(district_list.get(i).district);
            }
        }
        return list;
    }

    /**
     * Case-insensitive substring search over states and districts. The result has three parts in
     * order: each matching state name once, then a "District, State" pair for every district whose
     * name matches, then the pairs of matching states not already listed. A null query throws
     * NullPointerException from toLowerCase. An empty query matches everything, giving every state
     * followed by every pair.
     */
    public static ArrayList<String> getResults(String query){
        ArrayList<String> list = new ArrayList<>();
        for(int i =0; i<district_list.size(); i++){
            // Both sides are lower-cased, so "KERALA", "kerala" and "kera" all match "Kerala". The
            // query is lower-cased again for every row compared.
            if(district_list.get(i).state.toLowerCase().contains(query.toLowerCase())){
                // State names repeat on every row of a group, so without this check a state would
                // be added once per district.
                if(!list.contains(district_list.get(i).state))
                    list.add(district_list.get(i).state);
            }
        }

        // Unlike the state pass, this pass adds without a duplicate check. Each row contributes at
        // most one string, so a repeat appears only if the table itself holds the same pair twice.
        for(int i =0; i<district_list.size(); i++){
            if(district_list.get(i).district.toLowerCase().contains(query.toLowerCase())){
                // The pair is the district, a comma and a space, then the state, e.g. "Kottayam,
                // Kerala". The state-expansion pass builds the same string, so its contains check
                // recognises rows this pass has already added.
                list.add(district_list.get(i).district+", "+ district_list.get(i).state);
            }
        }
        // Expands each matching state into its districts. For "kerala" no district matched
        // earlier, so all fourteen Kerala pairs come from here. For "sikkim" all four pairs were
        // added by the district pass, and this pass adds none.
        for(int i =0; i<district_list.size(); i++){
            if(district_list.get(i).state.toLowerCase().contains(query.toLowerCase())){
                if(!list.contains(district_list.get(i).district+", "+ district_list.get(i).state))
                    list.add(district_list.get(i).district+", "+ district_list.get(i).state);
            }
        }
        // The list is empty when nothing matches, for example with the query "xyz".
        return list;
    }

    /**
     * Runs the same three-pass search as getResults, but formats each pair as the district
     * followed by the state in parentheses, e.g. "Kannur(Kerala)". Names that already carry a
     * suffix gain a second one, as in "Raigarh(MH)(Maharashtra)". The same null and empty-query
     * behaviour applies.
     */
    public static ArrayList<String> getResultsForRequirementlocation(String query){
        ArrayList<String> list = new ArrayList<>();
        // State pass: adds each matching state once, before any district string, so states always
        // lead the result.
        for(int i =0; i<district_list.size(); i++){
            if(district_list.get(i).state.toLowerCase().contains(query.toLowerCase())){
                if(!list.contains(district_list.get(i).state))
                    list.add(district_list.get(i).state);
            }
        }

        // District pass: like the one in getResults, it adds without a duplicate check; each
        // matching row contributes one string.
        for(int i =0; i<district_list.size(); i++){
            if(district_list.get(i).district.toLowerCase().contains(query.toLowerCase())){
                // The state-expansion pass rebuilds this exact district(state) string. Both passes
                // must use the same format, or rows matched here would be added a second time.
                list.add(district_list.get(i).district+"("+ district_list.get(i).state+")");
            }
        }
        // Adds the districts of matching states that the district pass missed, completing the
        // state, district-match, state-expansion order.
        for(int i =0; i<district_list.size(); i++){
            if(district_list.get(i).state.toLowerCase().contains(query.toLowerCase())){
                // The contains check skips rows already added by the district pass. For "sikkim",
                // for example, all four "X Sikkim(Sikkim)" strings are skipped here.
                if(!list.contains(district_list.get(i).district+"("+ district_list.get(i).state+")"))
                    list.add(district_list.get(i).district+"("+ district_list.get(i).state+")");
            }
        }
        // A new list is returned on every call; it is empty when no state or district name
        // contains the query.
        return list;
    }

}
